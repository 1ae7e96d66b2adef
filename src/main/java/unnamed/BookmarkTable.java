/*
 * Table of bookmarks backed by a BookmarkTableModel and a ResettingRowSorter, so view row indices
 * must be converted to model indices before items are read or removed. Selection, drag and mouse
 * events reach the TableListener only when one is supplied. The popup that TableMouseListener
 * shows is attached later through setPopupMenu. Changes made with setItems, or directly to the
 * list from getItems, fire no model event, so reload() must follow them for the view to update.
 */
package unnamed;

import com.tortaria.logmx.util.gui.ResettingRowSorter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

public final class BookmarkTable extends JTable {

	// MEMBERS =================================================================

	private BookmarkTableModel model = null;
	BookmarkPopupMenu popupMenu = null;
	private ResettingRowSorter sorter = null;
	
	/**
	 * Receives selection, content and double-click callbacks; it can be null, in which case no
	 * selection, drag or mouse listeners are installed.
	 */
	final TableListener listener;
	
	// PUBLIC CONSTRUCTORS =====================================================

	public BookmarkTable(TableListener listener) {
		super();
		this.model = new BookmarkTableModel(this);
		this.listener = listener;

		// The sorter is given a ReloadTask, which forwards to the listener's onContentChanged.
		this.sorter = new ResettingRowSorter(this.model, new ReloadTask(this));
		
		this.setModel(this.model);
		this.setRowSorter(this.sorter);

		this.setSurrendersFocusOnKeystroke(true);
		this.setDefaultRenderer(String.class, new BookmarkIconCellRenderer(this));
		this.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		this.setRowHeight(25);
		this.getTableHeader().setReorderingAllowed(false);
		this.getTableHeader().setToolTipText("Click to sort/unsort");

		if (listener != null) {
			this.getSelectionModel().addListSelectionListener(new BookmarkTableSelectionListener(this));
			this.addMouseMotionListener(new BookmarkTableDragListener(this));
			this.addMouseListener(new TableMouseListener(this));
		}
	}

	// MANAGEMENT OF ITEMS =====================================================

	@SuppressWarnings("synthetic-access")
	public final void reload() {
		// The table is hidden while the data-change event fires and the column widths are
		// reapplied, then shown again.
		this.setVisible(false);

		BookmarkTable table = BookmarkTable.this;
		table.model.fireTableDataChanged();

		TableColumnModel colModel = table.getColumnModel();
		colModel.getColumn(0).setPreferredWidth(140);
		colModel.getColumn(1).setPreferredWidth(300);

		this.setVisible(true);
	}

	// MANAGEMENT OF DATA ======================================================

	public final List<Bookmark> getItems() {
		return model.getItems();
	}

	public final void setItems(List<Bookmark> items) {
		model.setItems(items);
	}

	/**
	 * getSelectedRows returns view indices in ascending order; each is converted to a model index,
	 * and the model's column -1 returns the Bookmark itself rather than a cell value.
	 */
	public final List<Bookmark> getSelectedItems() {
		int[] modelRows = this.getSelectedRows();
		List<Bookmark> list = new ArrayList<>(modelRows.length);
		for (int index : modelRows) {
			int internalIndex = this.convertRowIndexToModel(index);
			Bookmark item = (Bookmark) model.getValueAt(internalIndex, -1);
			list.add(item);
		}
		return list;
	}

	/**
	 * The selected view rows are converted to model rows and sorted ascending. Each earlier
	 * removal shifts later rows down by one, so i is subtracted: rows 5 and 2 become [2,5], then
	 * index 2 is removed, then index 4, which is the former row 5. No table event is fired here.
	 */
	public final void removeSelected() {
		int[] modelRows = this.getSelectedRows();
		for (int i = 0; i < modelRows.length; i++) {
			modelRows[i] = this.convertRowIndexToModel(modelRows[i]);
		}
		Arrays.sort(modelRows);
		for (int i = 0; i < modelRows.length; i++) {
			this.model.getItems().remove(modelRows[i]-i);
		}
	}

	final void setPopupMenu(BookmarkPopupMenu popupMenu) {
		this.popupMenu = popupMenu;
	}

	/**
	 * True while the user has a sort column set; callers use this to decide whether view and model
	 * order can differ.
	 */
	public final boolean isSorted() {
		return sorter.hasSortKeys();
	}
}
