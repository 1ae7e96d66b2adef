/*
 * OK handler for the bookmark editor: marks it accepted and calls setBusyFlags(true, true), the
 * counterpart of the cancel action.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BookmarkEditorOkListener implements ActionListener {
    private EditBookmarkDialog dialog;

    BookmarkEditorOkListener(EditBookmarkDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent ae) {
        dialog.accepted = true;
        dialog.setBusyFlags(true, true);
    }
}
