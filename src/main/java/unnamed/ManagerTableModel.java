/*
 * Table model over a list of SavedEntry rows with four visible columns: enabled, title, value and
 * description. Column -1 is a hidden accessor that returns the whole entry, which
 * StatusCellRenderer uses to grey out disabled rows. Each accepted edit marks the
 * LevelRedirectionPanel as modified and fires a full data change.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import com.tortaria.logmx.business.SavedEntry;

/**
 * Simple TableModel storing one SavedEntry per row
 */

public final class ManagerTableModel extends AbstractTableModel {
    
    private String         columnNames[] = null;
    private List<SavedEntry> rows          = new ArrayList<>(); 
    private LevelRedirectionPanel changeListener = null; // Panel notified when an entry is modified
    
    public ManagerTableModel(String[] colNames, LevelRedirectionPanel parent) {
        columnNames    = colNames;
        changeListener = parent;
    }
    
    // getValueAt
    //
    @Override
    public final Object getValueAt(int row, int col) {
        
        SavedEntry entry = rows.get(row);
        // Null entries show as blank cells but still return null for the whole-entry column.
        if(entry == null) {return col == -1?null:"";}
        switch (col) {
            case -1: return entry; 
            case 0:  return entry.enabled;
            case 1:  return entry.title;
            case 2:  return entry.value;
            case 3:  return entry.description;
            default: return "";
        }
    }
    
    // setValueAt
    //
    @Override
    public final void setValueAt(Object value, int row, int col) {
        
        // Rows out of range, null entries and null values are ignored and do not mark the panel as
        // modified.
        if(row >= rows.size()) {return;}
        SavedEntry entry = rows.get(row);
        if(entry == null || value == null) {return;}
        // Column 0 arrives as a Boolean, matching the class that getColumnClass reports from the
        // first row's autoboxed enabled flag.
        if(col == 0)
            entry.enabled = ((Boolean)value).booleanValue();
        else
            if(col == 1)
                entry.title = value.toString();
            else 
                if(col == 2)
                    entry.value = value.toString();
                else 
                    if(col == 3)
                        entry.description = value.toString();
        changeListener.setModified(true);        
        // Fires a full data change rather than a single cell update, so the whole table repaints.
        fireTableDataChanged();
    }
    
    @Override
    public final int      getRowCount()    {return rows.size();}
    @Override
    public final Class<?> getColumnClass(int col) { return getValueAt(0, col).getClass();}
    @Override
    public final int      getColumnCount() {return columnNames.length;}
    @Override
    public final String getColumnName(int col) {return columnNames[col];}
    @Override
    public final boolean isCellEditable(int row, int col) {return true;}
    public final List<SavedEntry> getRows() {return rows;}
    /**
     * Stores the given list itself, and getRows returns that same list, so changes made through
     * either one show in the table.
     */
    public final void setRows(List<SavedEntry> rows) {this.rows = rows;}
    
}
