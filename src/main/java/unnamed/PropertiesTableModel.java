/*
 * Table model over a list of map entries, one row per entry. Column 0 is the key as text, column 1
 * is the raw value, and no cell is editable.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

public final class PropertiesTableModel
        extends AbstractTableModel {
    private String[] columnNames = null;
    /**
     * It starts empty, so the row count is 0 until setEntries is called.
     */
    private List<Map.Entry<Object, Object>> rows = new ArrayList<Map.Entry<Object, Object>>();

    public PropertiesTableModel(String[] columnNames) {
        this.columnNames = columnNames;
    }

    /**
     * A null entry in the list shows as empty cells, or as null for column -1. Column -1 is not a
     * visible column: callers use it to get the Map.Entry itself.
     */
    public final Object getValueAt(int row, int column) {
        Map.Entry<Object, Object> localEntry;
        if ((localEntry = rows.get(row)) == null) {
            if (column == -1) {
                return null;
            }

            return "";
        }

        // Column -1 gives the whole entry
        switch (column) {
            case -1:
                return localEntry;
            case 0:
                // Appending to a StringBuilder turns any key into text, and a null key becomes
                // "null".
                return new StringBuilder().append(localEntry.getKey()).toString();
            case 1:
                return localEntry.getValue();
        }

        // Any other column index yields an empty string.
        return "";
    }

    public final int getRowCount()
    {
        return rows.size();
    }

    public final Class<?> getColumnClass(int column) {
        return String.class;
    }

    public final int getColumnCount()
    {
        return columnNames.length;
    }

    public final String getColumnName(int column) {
        // An index outside the names array throws ArrayIndexOutOfBoundsException.
        return columnNames[column];
    }

    public final boolean isCellEditable(int row, int column) {
        return false;
    }

    public final void setEntries(List<Map.Entry<Object, Object>> entries) {
        // The caller's list is kept by reference, not copied. The change event makes the table
        // re-read the row count and every cell.
        rows = entries;
        fireTableDataChanged();
    }
}
