package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CancelAction20 extends AbstractAction {
    private IdePluginEditor dialog;

    CancelAction20(IdePluginEditor dialog, String name) {
        super(name);
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e) {
        this.dialog.confirmed = false;
        this.dialog.dispose();
    }
}
