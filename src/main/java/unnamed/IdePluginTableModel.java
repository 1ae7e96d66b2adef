/*
 * Holds the list of EditorLink entries shown in the IDE table and maps each row and column to one
 * field of its entry, with column -1 returning the whole entry for renderers and callers. Edits to
 * the Enabled, address and port columns write back into the entry. Ports are checked against the 1
 * to 65535 range, and a rejected port raises a warning in the owner dialog.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.table.AbstractTableModel;

import com.tortaria.logmx.business.EditorLink;
import com.tortaria.logmx.util.DialogUtils;

public final class IdePluginTableModel extends AbstractTableModel {
    private String[] columnNames = null;
    private List<EditorLink> parsers = new ArrayList<>();
    /**
     * Parent for the warning dialogs raised by setValueAt.
     */
    private final JDialog owner;

    public IdePluginTableModel(String[] names, JDialog owner) {
        this.columnNames = names;
        this.owner = owner;
    }

    public final Object getValueAt(int row, int col) {
        EditorLink entry;
        // A null slot in the list shows as empty text, and as null for the column -1 lookup.
        if ((entry = this.parsers.get(row)) == null) {
            return col == -1 ? null : "";
        } else {
            switch (col) {
                case -1:
                    return entry;
                case 4:
                    return "Test";
                case 3:
                    return entry.getIndex();
                case 2:
                    return entry.getLocation();
                case 1:
                    return entry.getIde().getName();
                case 0:
                    return entry.isEnabled();
                default:
                    return "";
            }
        }
    }

    public final void setValueAt(Object value, int row, int col) {
        // Out-of-range rows, null entries and null values are ignored without firing a change.
        if (row >= this.parsers.size()) {
            return;
        }

        EditorLink entry;
        if ((entry = this.parsers.get(row)) == null || value == null) {
            return;
        }

        if (col == 0) {
            entry.setEnabled(((Boolean) value).booleanValue());
        } else if (col == 2) {
            entry.setLocation(value.toString());
        } else if (col == 3) {
            // Unparsable text falls back to -1 so that it fails the range check below: "8080" is
            // stored, while "abc" or "0" warns and leaves the old port.
            int port = -1;

            try {
                port = Integer.parseInt(value.toString());
            } catch (NumberFormatException e) {
                port = -1;
            }

            if (port <= 0 || port >= 65536) {
                DialogUtils.showWarning("Invalid port number \"" + value + "\". Must be between 1 and 65535.", this.owner);
                return;
            }

            entry.setIndex(port);
        }

        // Column 4 accepts edits but stores nothing, so reaching here only fires a change.
        this.fireTableDataChanged();
    }

    public final int getRowCount() {
        return this.parsers.size();
    }

    @Override
    public final Class<?> getColumnClass(int col) {
        // Boolean makes JTable use its checkbox renderer and editor for column 0; the Integer and
        // String columns go to IdePluginCellRenderer.
        return col == 0 ? Boolean.class : (col == 3 ? Integer.class : String.class);
    }

    public final int getColumnCount() {
        return this.columnNames.length;
    }

    public final String getColumnName(int col) {
        return this.columnNames[col];
    }

    public final boolean isCellEditable(int row, int col) {
        // Every column except the IDE name is editable, including the Test column.
        return col != 1;
    }

    /**
     * Returns the live list, not a copy; IdePluginTable inserts and removes through it.
     */
    public final List<EditorLink> getParsers() {
        return this.parsers;
    }

    /**
     * Keeps the caller's list itself, so later changes on either side are shared, and no change
     * event is fired here.
     */
    public final void setParsers(List<EditorLink> parsers) {
        this.parsers = parsers;
    }
}
