/*
 * Handles OK: it sets confirmed, then hides the dialog only if validateName accepts the name; on a
 * duplicate it clears confirmed and leaves the dialog open.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddBookmarkOkListener implements ActionListener {
    private AddBookmarkDialog dialog;

    AddBookmarkOkListener(AddBookmarkDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent ae) {
        dialog.confirmed = true;

        if (dialog.validateName())
            dialog.setVisible(false);
        else
            dialog.confirmed = false;
    }
}
