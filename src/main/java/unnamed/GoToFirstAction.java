/*
 * Moves the bookmark selection to the first row.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class GoToFirstAction extends AbstractAction {
	
	private BookmarksDialog dialog;

	GoToFirstAction(BookmarksDialog _dialog) {
		super();
		dialog=_dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		int selectedRow=dialog.bookmarkTable.getSelectedRow();
		// `moveSelected` takes a relative offset, so a selected row of 4 gives -4, which reaches
		// row 0.
		dialog.moveSelected(-selectedRow);
	}
}
