/*
 * Two-column table of emitters and their maximum log level, backed by LogLevelTableModel. The
 * levels list given to the constructor is shared with the model, which turns stored level indexes
 * into names. The same list feeds the combo box used to edit the second column. getEntries and
 * setEntries work on the model's row list itself.
 */
package unnamed;

import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

public final class LogLevelTable extends JTable {
	// Table model.
	private LogLevelTableModel model = null;
	
	/**
	 * Order matters: a row's level is an index into this list.
	 */
	final List<String> levels;
	
	public LogLevelTable(List<String> levels) {
		this.levels = levels;
		
		model = new LogLevelTableModel(this);
		setModel(model);
		setSurrendersFocusOnKeystroke(true);

		// Use a cell editor to make second column's cell editable
		// with a combo-box.
		TableColumn logLevelCol = getColumnModel().getColumn(1);

		// The combo choices are a snapshot of the levels taken at construction time.
		JComboBox comboBox = new JComboBox<>(this.levels.toArray(
				new String[this.levels.size()]));
		
		DefaultCellEditor logLevelEditor =
				new DefaultCellEditor(comboBox);
		logLevelCol.setCellEditor(logLevelEditor);
		DefaultTableCellRenderer logLevelRenderer =
				new DefaultTableCellRenderer();
		logLevelRenderer.setToolTipText("Click to pick a log level");
		logLevelCol.setCellRenderer(logLevelRenderer);
		
		// Only one contiguous range of rows can be selected at a time.
		setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		
		setRowHeight(20);

		// Columns can't be re-ordered.
		getTableHeader().setReorderingAllowed(false);
	}
	
	/**
	 * Fires a full data-changed event while the table is hidden; setEntries itself fires none.
	 */
	public final void refresh() {
		setVisible(false);
		
		model.fireTableDataChanged();
		
		setVisible(true);
	}

	/**
	 * Make emitters information accessible outside.
	 * @return Collection of information for each emitter.
	 */
	public final List<EmitterLevel> getEntries() {
		return model.getRows();
	}

	public final void setEntries(List<EmitterLevel> entries) {
		model.setRows(entries);
	}
	
	public final LogLevelTableModel getLevelModel() {
		return model;
	}
}
