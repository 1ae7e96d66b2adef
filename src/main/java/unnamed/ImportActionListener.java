/*
 * Handles approve or cancel from the import dialog's embedded chooser. Approval goes through the
 * same confirmation the OK button uses, while cancel marks the dialog not accepted and closes it.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ImportActionListener implements ActionListener {

    private ImportDialog dialog;

    ImportActionListener(ImportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        final boolean accept = !KeyAwareFileChooser.CANCEL_SELECTION.equals(e.getActionCommand());
        if (accept) {
            ImportOkListener.confirm(dialog);
        } else {
            dialog.accepted = false;
            dialog.dispose();
        }
    }
}
