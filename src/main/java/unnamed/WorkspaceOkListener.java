/*
 * OK listener for the workspace dialog: sets the dialog's confirmed flag to true before hiding it,
 * so the flag already reads true once the dialog is hidden.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class WorkspaceOkListener implements ActionListener {

    /** The dialog. */
    private WorkspaceDialog dialog;

    /**
     * Constructor.
     * 
     * @param dialog
     *            The dialog.
     */
    WorkspaceOkListener(WorkspaceDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e) {
        dialog.confirmed = true;
        dialog.setVisible(false);
    }
}
