/*
 * Read-only two-column model (Name, URL) over a bookmark list held by reference, so changes made
 * through getItems alter the rows directly, and setItems swaps the list without firing any event.
 * Column index -1 is not a real column; getValueAt answers it with the whole Bookmark, which
 * BookmarkTable uses to fetch selected items.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

final class BookmarkTableModel extends AbstractTableModel {

	// MEMBERS =================================================================

	private String[] columnNames = new String[] { "Name", "URL" };
	private List<Bookmark> items = new ArrayList<>();

	// PUBLIC CONSTRUCTORS =====================================================

	BookmarkTableModel(BookmarkTable table) {
		// nothing
	}

	// TABLE MODEL =============================================================

	public final Object getValueAt(int rowIndex, int columnIndex) {
		// A null entry yields null for column -1 and an empty string for the visible columns, so
		// rendering never sees a null cell value.
		Bookmark b = this.items.get(rowIndex);

		if (b == null) {
			if (columnIndex == -1)
				return null;
			else
				return "";
		}

		switch (columnIndex) {
		case -1:
			return b;
		case 0:
			return b.getName();
		case 1:
			return b.getPath();
		default:
			return "";
		}
	}

	public final int getRowCount() {
		return this.items.size();
	}

	public final Class<?> getColumnClass(int columnIndex) {
		// Every column reports String, so the String renderer that BookmarkTable registers draws
		// all cells.
		return String.class;
	}

	public final int getColumnCount() {
		return this.columnNames.length;
	}

	public final String getColumnName(int columnIndex) {
		return this.columnNames[columnIndex];
	}

	public final boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	// MANAGEMENT OF ITEMS =====================================================

	public final List<Bookmark> getItems() {
		return items;
	}

	public final void setItems(List<Bookmark> items) {
		// The table keeps the given list itself; callers must call BookmarkTable.reload()
		// afterwards.
		this.items = items;
	}
}
