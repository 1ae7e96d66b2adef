/*
 * Read-only table model over a list of ManagerRecord rows, with its column names given to the
 * constructor. Column -1 is an extra index outside the visible columns that returns the record
 * itself, for the renderer.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public final class ManagerEntryTableModel extends AbstractTableModel {
    private String[] columnNames = null;

    private List<ManagerRecord> entries = new ArrayList<ManagerRecord>();

    public ManagerEntryTableModel(String[] columns) {
        super();
        columnNames = columns;
    }

    @Override
    public Object getValueAt(int row, int column) {
        ManagerRecord entry = entries.get(row);

        // A null row gives null for the record column and empty text for every other column.
        if (entry == null) {
            if (column == -1) return null;

            return "";
        }

        switch (column) {
            case -1:
                return entry;
            case 0:
                // Column 0 holds no text; its status icon comes from the renderer.
                return "";
            case 1:
                return entry.protocol;
            case 2:
                String text = entry.className;
                // Only the simple name is kept: "a.b.FooManager" gives "FooManager". With no dot,
                // lastIndexOf returns -1 and the whole name stays.
                if (text != null) text = text.substring(text.lastIndexOf('.') + 1);
                return text;
            case 3:
                return entry.autoRefresh;
            case 4:
                return entry.encodingDetection;
            case 5:
                return entry.fileFlush;
            case 6:
                return entry.fileDeletion;
            default:
                return "";
        }
    }

    @Override
    public int getRowCount() {
        return entries.size();
    }

    @Override
    public Class<?> getColumnClass(int column) {
        // Columns 3 and up hold the autoboxed feature flags.
        return column <= 2 ? String.class : Boolean.class;
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public String getColumnName(int column) {
        return columnNames[column];
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    public List<ManagerRecord> getEntries() {
        // The live list is returned, not a copy, and changes made through it fire no table event
        // here.
        return entries;
    }
}
