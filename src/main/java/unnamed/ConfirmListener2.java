package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfirmListener2 implements ActionListener {
    private IdePluginEditor dialog;

    ConfirmListener2(IdePluginEditor dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e) {
        this.dialog.confirmed = true;
        this.dialog.dispose();
    }
}
