/*
 * Once the plugins dialog window opens, shows any warning the dialog had queued in its pending
 * message.
 */
package unnamed;

import com.tortaria.logmx.util.DialogUtils;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class IdePluginsWindowListener extends WindowAdapter {
    private IdePluginsDialog dialog;

    IdePluginsWindowListener(IdePluginsDialog dialog) {
        this.dialog = dialog;
    }

    @Override public final void windowOpened(final WindowEvent e) {
        if (dialog.pendingMessage != null) {
            DialogUtils.showWarning(dialog.pendingMessage, dialog);
            // The message is cleared after it is shown, so the same warning is not displayed a
            // second time.
            dialog.pendingMessage = null;
        }
    }
}
