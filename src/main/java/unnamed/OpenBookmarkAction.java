/*
 * Action that calls the bookmarks dialog's `onDoubleClick` when fired.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class OpenBookmarkAction extends AbstractAction {
	
	private BookmarksDialog dialog;

	OpenBookmarkAction(BookmarksDialog _dialog) {
		super();
		dialog=_dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		dialog.onDoubleClick();
	}
}
