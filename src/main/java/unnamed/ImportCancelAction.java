/*
 * Cancel action for the import dialog, shared by the Cancel button and the Escape binding; it
 * clears the accepted flag and closes the dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

@SuppressWarnings("serial")
final class ImportCancelAction extends AbstractAction {

    private ImportDialog dialog;

    ImportCancelAction(ImportDialog d, String text) {
        super(text);
        this.dialog = d;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.accepted = false;
        dialog.dispose();
    }
}
