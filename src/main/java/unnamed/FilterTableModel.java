/*
 * Read-only two-column model over a list of FilterSettings, showing each item's name and
 * description; column index -1 returns the item itself so FilterTable can recover selected
 * objects.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import com.tortaria.logmx.business.FilterSettings;

final class FilterTableModel extends AbstractTableModel {

	private String[] columnNames = new String[] { "Name", "Description" };
    private List<FilterSettings> items = new ArrayList<FilterSettings>();
    
    FilterTableModel( FilterTable t) {
    }

	@Override
	public final Object getValueAt(int rowIndex, int columnIndex) { 
		FilterSettings e = items.get( rowIndex ) ;
		// A null row shows empty cells and yields null through the -1 accessor.
		if (e == null) {
			if (columnIndex == -1) return null ;
			return "" ;
		}
		switch (columnIndex) {
		case -1: return e ;
		case 0: return e.getName() ;
		case 1: return e.describe( null) ;
		default: return "" ;
		}
	}

	@Override
	public final int getRowCount() {
		return items.size();
	}
	
	@Override
	public final Class<?> getColumnClass(int columnIndex) {
		return String.class ;
	}

	@Override
	public final int getColumnCount() {
		return columnNames.length;
	}

	@Override
	public final String getColumnName( int col) { 
		return columnNames[ col];
	}

	@Override
	public final boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	public final List<FilterSettings> getItems() {
		return items ;
	}

	public final void setItems(List<FilterSettings> newItems) {
		// The new list is used by reference and no change event is fired here;
		// FilterTable.refreshColumns fires one.
		items = newItems ;
	}
}
