package unnamed;

import com.tortaria.logmx.util.DialogUtils;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DialogWindowListener2 extends WindowAdapter {
    private IdePluginsDialog dialog;

    DialogWindowListener2(IdePluginsDialog dialog) {
        this.dialog = dialog;
    }

    @Override public final void windowOpened(final WindowEvent e) {
        if (dialog.pendingMessage != null) {
            DialogUtils.showWarning(dialog.pendingMessage, dialog);
            dialog.pendingMessage = null;
        }
    }
}
