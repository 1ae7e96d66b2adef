/*
 * Shows a list of EmitterRow objects in a two-column editable table, and the model reads and
 * writes those row objects directly. The level column turns the stored group index into its
 * summary text and back, with an offset of one. Callers change the list returned by getItems and
 * then call refreshColumns so the view reads it again.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

import com.tortaria.logmx.business.LogLevels;

/**
 * Table of the level-filtered emitters of a filtering state: the emitter name and, picked in a
 * list of level groups, the level from which its entries are shown.
 */
final class EmitterTable extends JTable {

	/**
	 * Rows are held by reference: cell edits change these objects in place, and getItems returns
	 * this same list.
	 */
	private final List<EmitterRow> items = new ArrayList<EmitterRow>();
	/**
	 * Read once at construction. A row's level is its position in this list plus one, and the
	 * combo choices come from the same list.
	 */
	private final List<String> levelNames = LogLevels.getGroupSummaries();
	private final AbstractTableModel model = new AbstractTableModel() {
		@Override
		public final int getRowCount() {
			return items.size();
		}

		@Override
		public final int getColumnCount() {
			return 2;
		}

		@Override
		public final String getColumnName(int column) {
			return column == 0 ? "Emitter" : "Shown from level";
		}

		@Override
		public final boolean isCellEditable(int rowIndex, int columnIndex) {
			// Both columns can be edited: the emitter with JTable's default text editor, and the
			// level with the combo set in the constructor.
			return true;
		}

		@Override
		public final Object getValueAt(int rowIndex, int columnIndex) {
			EmitterRow row = items.get(rowIndex);
			if (columnIndex == 0)
				return row.emitter;
			// summaries skip the empty group at index 0
			return row.level > 0 && row.level - 1 < levelNames.size() ? levelNames.get(row.level - 1) : "";
		}

		@Override
		public final void setValueAt(Object aValue, int rowIndex, int columnIndex) {
			// If the level text is not in levelNames, indexOf gives -1, so the level becomes 0, no
			// limit. Choosing the third summary stores 3.
			EmitterRow row = items.get(rowIndex);
			if (columnIndex == 0)
				row.emitter = (String) aValue;
			else
				row.level = levelNames.indexOf(aValue) + 1;
		}
	};

	EmitterTable(FilterStateEditor owner) {
		setModel(model);
		setRowHeight(22);
		setSurrendersFocusOnKeystroke(true);
		setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		getTableHeader().setReorderingAllowed(false);
		// The combo is filled from a copy of levelNames in the same order, so every choice is a
		// string that setValueAt can find.
		JComboBox<String> levelCombo = new JComboBox<String>(levelNames.toArray(new String[levelNames.size()]));
		levelCombo.addPopupMenuListener(new PopupCancelListener(owner));
		getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(levelCombo));
	}

	/**
	 * Only the data is re-read; columns and the level editor stay in place. Call this after
	 * changing the items list from outside.
	 */
	public final void refreshColumns() {
		model.fireTableDataChanged();
	}

	public final List<EmitterRow> getItems() {
		return items;
	}
}
