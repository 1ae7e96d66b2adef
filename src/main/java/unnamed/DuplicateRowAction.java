/*
 * Action that inserts a clone of the first selected bookmark, renamed with a "Copy of " prefix,
 * directly after it in the model list, then selects the new row. Nothing happens when no row is
 * selected.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class DuplicateRowAction extends AbstractAction {

	// MEMBERS =================================================================

	private BookmarksDialog owner = null;

	// PUBLIC CONSTRUCTORS =====================================================

	DuplicateRowAction(BookmarksDialog owner) {
		super();
		this.owner = owner;
	}

	// EVENT HANDLING ==========================================================

	@SuppressWarnings("synthetic-access")
	public final void actionPerformed(ActionEvent e) {
		int row = this.owner.bookmarkTable.getSelectedRow();
		if (row < 0) {
			return;
		}

		java.util.List<Bookmark> items = this.owner.bookmarkTable.getSelectedItems();
		Bookmark item = (Bookmark) items.get(0).clone();
		item.setName("Copy of " + item.getName());
		
		boolean sorted = this.owner.bookmarkTable.isSorted();

		// Despite its name, this is a model index: view row 2 mapped to model row 4 inserts the
		// copy at model index 5.
		int viewIndex = this.owner.bookmarkTable.convertRowIndexToModel(row) + 1;
		this.owner.bookmarkTable.getItems().add(viewIndex, item);

		// Unsorted, view and model order agree, so the model index can be selected directly.
		// Sorted, the table is reloaded first and the copy's model index converted to wherever it
		// now appears in the view. Any failure there is only printed.
		if (sorted == false) {
			// Select the first new row added
			this.owner.refreshSelectRow(viewIndex);
		} else {
			this.owner.bookmarkTable.reload();
			try {
				int modelRow = this.owner.bookmarkTable.convertRowIndexToView(viewIndex);
				// Select the first new row added
				this.owner.selectRow(modelRow);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

}
