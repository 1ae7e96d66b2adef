/*
 * Swing action that asks an EditBookmarkDialog for new bookmarks and inserts them into the owning
 * BookmarksDialog's table list. When the dialog returns a list, it works out an insert position,
 * adds the items and then selects the first added row.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;

final class ImportRowsAction extends AbstractAction {

	// MEMBERS =================================================================

	private BookmarksDialog owner = null;

	// PUBLIC CONSTRUCTORS =====================================================

	ImportRowsAction(BookmarksDialog owner) {
		super();
		this.owner = owner;
	}

	// EVENT HANDLING ==========================================================

	@SuppressWarnings("synthetic-access")
	public final void actionPerformed(ActionEvent e) {
		EditBookmarkDialog dialog = new EditBookmarkDialog(this.owner, null);
		java.util.List<Bookmark> items = dialog.showAndGetBookmarks();
		if (items != null) {
			int row = this.owner.bookmarkTable.getSelectedRow(); // 0-based and
																	// could be
																	// -1 too
			boolean sorted = this.owner.bookmarkTable.isSorted();

			int viewRow;
			// An unsorted table with a selection inserts just below it, so a selected row 3 gives
			// index 4. No selection (-1) or a sorted table appends.
			if (row >= 0 && sorted == false) {
				viewRow = row + 1;
			} else {
				// At end of list.
				viewRow = this.owner.bookmarkTable.getRowCount();
			}

			this.owner.bookmarkTable.getItems().addAll(viewRow, items);

			if (sorted == false) {
				// Select the first new row added
				this.owner.refreshSelectRow(viewRow);
			} else {
				// For a sorted table the reload comes before the index is converted to its sorted
				// position.
				this.owner.bookmarkTable.reload();
				try {
					int modelRow = this.owner.bookmarkTable.convertRowIndexToView(viewRow);
					// Select the first new row added
					this.owner.selectRow(modelRow);
				} catch (Exception ex) {
					// If the conversion or selection fails, the stack trace is printed and the
					// added rows stay in the list.
					ex.printStackTrace();
				}
			}
		}
	}
}
