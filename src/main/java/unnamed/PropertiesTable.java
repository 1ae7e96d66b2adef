/*
 * Read-only two-column table of name and value pairs, backed by PropertiesTableModel. setEntries
 * swaps in a new row list, and the model tells the table to redraw.
 */
package unnamed;

import java.awt.Dimension;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

public final class PropertiesTable
        extends JTable {
    private PropertiesTableModel model = null;

    public PropertiesTable() {
        model = new PropertiesTableModel(new String[]{
                "Name", "Value"});
        setModel(model);
        // The model reports String.class for every column, so this one renderer draws all cells,
        // including non-string values, as text.
        setDefaultRenderer(String.class, new DefaultTableCellRenderer());
        setPreferredScrollableViewportSize(new Dimension(100, 200));

        TableColumnModel localTableColumnModel;
        (localTableColumnModel = getColumnModel()).getColumn(0).setPreferredWidth(50);
        localTableColumnModel.getColumn(1).setPreferredWidth(350);
        doLayout();
    }

    public final void setEntries(List<Map.Entry<Object, Object>> entries) {
        model.setEntries(entries);
    }
}
