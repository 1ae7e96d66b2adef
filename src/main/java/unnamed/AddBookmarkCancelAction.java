/*
 * Cancels the bookmark dialog: clears its confirmed flag and hides it, which lets the blocked
 * showForBookmarks call return and skip saving.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class AddBookmarkCancelAction extends AbstractAction {
    private AddBookmarkDialog dialog;

    AddBookmarkCancelAction(AddBookmarkDialog dialog, String text) {
        super(text);
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent ae) {
        this.dialog.confirmed = false;
        this.dialog.setVisible(false);
    }
}
