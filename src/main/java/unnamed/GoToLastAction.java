/*
 * Moves the bookmark selection to the last row.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class GoToLastAction extends AbstractAction {
	
	private BookmarksDialog dialog;

	GoToLastAction(BookmarksDialog _dialog) {
		super();
		dialog=_dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		int selectedRow=dialog.bookmarkTable.getSelectedRow();
		int rowCount=dialog.bookmarkTable.getRowCount();
		// Example: with 10 rows and row 3 selected, the offset is 10-3-1=6, which reaches row 9.
		dialog.moveSelected(rowCount-selectedRow-1);
	}
}
