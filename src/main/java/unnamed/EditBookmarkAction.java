/*
 * Action that calls the bookmarks dialog's `editSelected` when fired.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EditBookmarkAction extends AbstractAction {
	
	private BookmarksDialog dialog;

	EditBookmarkAction(BookmarksDialog _dialog) {
		super();
		dialog=_dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		dialog.editSelected();
	}
}
