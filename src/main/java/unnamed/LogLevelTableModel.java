/*
 * Table model for LogLevelTable holding one EmitterLevel per row. Column 0 is the emitter name,
 * and column 1 shows the level as a name from the table's levels list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

final class LogLevelTableModel extends AbstractTableModel {
	private String columnNames[] = {
		"Emitter",
		"Max. log level"};

	private List<EmitterLevel> rows = new ArrayList<EmitterLevel>();
	
	private LogLevelTable table = null;
	
	LogLevelTableModel(LogLevelTable table) {
		super();
		this.table = table;
	}

	public final int getColumnCount() {
		return columnNames.length;
	}

	public final String getColumnName(int column) {
		return columnNames[column];
	}

	public final int getRowCount() {
		return rows.size();
	}

	public final Object getValueAt(int row, int column) {
		final EmitterLevel data = rows.get(row);
		if (data != null) {
			switch (column) {
			// Column -1 is not a real column; it returns the whole row object.
			case -1: {
				return data;
			}
			
			case 0: {
				return data.emitter;
			}

			case 1: {
				// Out-of-range indexes are clamped: with levels [A, B, C], -1 shows A and 5 shows
				// C.
				int index = data.level;
				
				if (index < 0) {
					index = 0;
				}
				else if (index < 0 || index >= table.levels.size()) {
					index = table.levels.size() - 1;
				}
				
				return table.levels.get(index);
			}

			default: {
				return "";
			}
			}
		}
		
		if (column == -1) {
			return null;
		}
		
		return "";
	}

	public final Class<?> getColumnClass(int columnIndex) {
        return String.class;
    }

	/**
	 * Every cell is editable; column 1 edits go through the combo box set by the table.
	 */
	public final boolean isCellEditable(int rowIndex, int columnIndex) {
        return true;
    }

	public final void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		final EmitterLevel emitterLevelObj = rows.get(rowIndex);
		
		if (columnIndex == 0) {
			emitterLevelObj.emitter = aValue.toString(); 
		}
		else if (columnIndex == 1) {
			// Stores the chosen name's position; a value not in the list gives -1, which
			// getValueAt then shows as the first level.
			emitterLevelObj.level = table.levels.indexOf(aValue); 
		}
    }

	public final List<EmitterLevel> getRows() {
		return rows;
	}

	/**
	 * Keeps the given list itself rather than a copy, so later changes by the caller show in the
	 * table.
	 */
	public final void setRows(List<EmitterLevel>value) {
		rows = value;
	}
}
