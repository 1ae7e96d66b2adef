/*
 * Closes the bookmarks dialog without confirming it.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class BookmarksCancelAction extends AbstractAction {
	
	private BookmarksDialog dialog;

	BookmarksCancelAction(BookmarksDialog _dialog,String name) {
		super(name);
		dialog=_dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		dialog.confirmed=false;
		// The dialog is hidden rather than disposed, so the same instance can be shown again.
		dialog.setVisible(false);
	}
}
