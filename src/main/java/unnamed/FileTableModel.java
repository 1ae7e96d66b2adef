/*
 * Serves a list of RemoteFileEntry rows as a read-only table of three or five String-typed
 * columns. The extended form adds owner/group and permissions columns. Column -1 returns the whole
 * entry so that renderers can reach every field. The row list is exposed and replaced directly,
 * and no change events are fired here.
 */
package unnamed;

import com.tortaria.logmx.mgr.managers.RemoteFileEntry;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public final class FileTableModel extends AbstractTableModel {

	    // Column names shown in the header
	    private final String[] columnNames;
	    
	    final private static String[] baseColumnNames = new String[] {"Name", "Size", "Date"};
	    /**
	     * Built once in the static block as the three base names followed by the two extra ones.
	     */
	    final private static String[] extendedColumnNames = new String[baseColumnNames.length+2];
	    static {
	    	int n = baseColumnNames.length;
	    	System.arraycopy(baseColumnNames, 0, extendedColumnNames, 0, n);
	    	extendedColumnNames[n  ] = "Owner/Group";	    	
	    	extendedColumnNames[n+1] = "Permissions";
	    }
	    
	    private final boolean extendedColumns;
	
	    private List<RemoteFileEntry> rows = new ArrayList<RemoteFileEntry>();
	
	    final public int getRowCount() {
	        return rows.size();
	    }
	
	    final public int getColumnCount() {
	        return columnNames.length;
	    }
	
	    public FileTableModel(boolean extendedColumns) {
	        super();
	        this.extendedColumns = extendedColumns;
	        // The column names are chosen once, so the column count stays fixed for the life of
	        // the model.
	        columnNames = this.extendedColumns ? extendedColumnNames : baseColumnNames;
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
	        RemoteFileEntry fe = rows.get(rowIndex);
	        
	        if (fe == null) {
	        	// A null row gives null for the entry lookup and empty text for every visible
	        	// column.
	        	return columnIndex==-1? null : "";
	        }
	
	        switch (columnIndex) {
	        case -1: 
	        	return fe; // Hack: returns the whole object
	        case 0:
	            return fe.getPath();
	        case 1:
	            return fe.getSize();
	        case 2:
	            return fe.getLastModified();
	        case 3:
	        	return fe.getFooter();
	        case 4:
	        	return fe.getLabel();
	        }
	
	        return "";
	    }
	    
	    public List<RemoteFileEntry> getRows() {
			// This is the live list, so changes made through it reach the table only after a table
			// event is fired.
			return rows;
		}
		
		public void setRows(List<RemoteFileEntry> rows) {
			// Replacing the list fires no event; the caller must notify the table.
			this.rows = rows;
		}
	}
