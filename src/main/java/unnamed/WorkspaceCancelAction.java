package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Listener method called when the user clicks the Cancel button.
 */
final class WorkspaceCancelAction extends AbstractAction {

    /** The dialog. */
    private WorkspaceDialog dialog;

    /**
     * Constructor.
     * <p>
     * The action's name is set to the given name via
     * {@link AbstractAction#AbstractAction(String)}.
     * 
     * @param dialog
     *            The dialog.
     * @param name
     *            The name of the action.
     */
    WorkspaceCancelAction(WorkspaceDialog dialog, String name) {
        super(name);

        this.dialog = dialog;
    }

    // Override
    public final void actionPerformed(ActionEvent e) {
        dialog.confirmed = false;
        dialog.setVisible(false);
    }
}
