package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Little model holding the receiver types and whether Logback, Log4j v1.x and 2.x
 * support them. Column -1 returns the row's entry itself.
 */
public final class SupportTableModel extends AbstractTableModel {
	private String[] columnNames = null;
	private List<LoggerType> entries = new ArrayList<>();

	/** Creates table model using the array of strings passed as column-names (header). */
	public SupportTableModel(String[] columnNames) {
		this.columnNames = columnNames;
		
	}

	@Override
	public final Object getValueAt(int rowIndex, int columnIndex) {
		LoggerType entry = entries.get(rowIndex);
		if (entry == null) {
			return columnIndex == -1 ? null : "";
		}
		
		switch (columnIndex) {
		case -1:
			return entry;
		case 0:
			return entry.name;
		case 1:
			return entry.logbackSupported;
		case 2:
			return entry.log4j1Supported;
		case 3:
			return entry.log4j2Supported;
		}

		return "";
	}

	@Override
	public final int getRowCount() {
		return entries.size();
	}

	@Override
	public final Class<?> getColumnClass(int columnIndex) {
		if (columnIndex == 0) {
			return String.class;
		}

		return Boolean.class;
	}

	@Override
	public final int getColumnCount() {
		return columnNames.length;
	}

	@Override
	public final String getColumnName(int columnIndex) {
		return columnNames[columnIndex];
	}

	@Override
	public final boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	/** Updates this model with a list of ready-to-use set of data */
	public final void setEntries(List<LoggerType> entries) {
		this.entries = entries;
	}
}
