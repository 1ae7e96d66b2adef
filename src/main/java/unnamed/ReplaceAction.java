/*
 * Action that calls the search dialog's `onDoubleClick` when fired.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ReplaceAction extends AbstractAction {
	
	private BookmarksDialog dialog;

	ReplaceAction(BookmarksDialog _dialog) {
		super();
		dialog=_dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		dialog.onDoubleClick();
	}
}
