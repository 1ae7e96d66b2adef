/*
 * A read-only model over a list of UrlEntry with caller-supplied column names. Column 0 is the
 * protocol name, column 1 the URL, and column -1 the whole entry, used by the renderer and by
 * UrlTable.getSelectedEntries.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public final class UrlTableModel extends AbstractTableModel {

	// Column names shown in the header
	private String[] columnNames = null;

	// Data
	private List<UrlEntry> entries = new ArrayList<UrlEntry>();

	/**
	 * 
	 * Constructor of the model
	 */
	public UrlTableModel(String[] columnNames) {
		
		super();

		this.columnNames = columnNames;		
	}

	final public int getRowCount() {
		return entries.size();
	}

	final public int getColumnCount() {
		return columnNames.length;
	}

	final public String getColumnName(int columnIndex) {
		return columnNames[columnIndex];
	}

	final public Class<?> getColumnClass(int columnIndex) {
		return String.class;
	}

	final public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	final public Object getValueAt(int rowIndex, int columnIndex) {
		
		UrlEntry entry = entries.get(rowIndex);

		if (entry == null) {
			// A null entry gives null for the entry lookup and empty text for the visible columns.
			return columnIndex==-1? null : "";
		}

		switch (columnIndex) {
		case -1: 
			return entry; // Hack
		case 0:
			return entry.protocolName;
		case 1:
			return entry.url;
		}

		return "";
	}
	
	public List<UrlEntry> getEntries() {
		return entries;
	}
	
	public void setEntries(List<UrlEntry> entries) {
		// The list is swapped without an event; UrlTable.setEntries calls refresh right after.
		this.entries = entries;
	}
}
