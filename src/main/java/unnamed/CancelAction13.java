package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CancelAction13 extends AbstractAction {
    private ManagersOptionsDialog dialog;

    CancelAction13(ManagersOptionsDialog dialog, String name) {
        super(name);
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.dialog.confirmed = false;
        this.dialog.dispose();
    }
}
