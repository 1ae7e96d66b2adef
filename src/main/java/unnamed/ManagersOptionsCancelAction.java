/*
 * Cancel action for the managers options dialog: sets its confirmed flag to false, then disposes
 * the dialog, so the flag is set before the window goes away.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ManagersOptionsCancelAction extends AbstractAction {
    private ManagersOptionsDialog dialog;

    ManagersOptionsCancelAction(ManagersOptionsDialog dialog, String name) {
        super(name);
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.dialog.confirmed = false;
        this.dialog.dispose();
    }
}
