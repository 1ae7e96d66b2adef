/*
 * Header renderer that delegates to the header's original renderer and centres the label. It adds
 * an ascending or descending icon to each sorted column, picked from the handler's icon arrays by
 * the column's rank among the sorted columns.
 */
package unnamed;

import java.awt.Component;
import java.util.Map;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SortOrder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

final class SortIconRenderer implements TableCellRenderer {
    private final DefaultTableCellRenderer defaultRenderer;
    private ColumnHeaderHandler owner;

    public SortIconRenderer(ColumnHeaderHandler owner, JTable logTable) {
        this.owner = owner;
        TableCellRenderer tableCellRenderer = logTable.getTableHeader().getDefaultRenderer();
        // Expects the header's original renderer to be a DefaultTableCellRenderer; it is captured
        // before ColumnHeaderHandler replaces it. 0 is SwingConstants.CENTER.
        this.defaultRenderer = (DefaultTableCellRenderer) tableCellRenderer;
        this.defaultRenderer.setHorizontalAlignment(0);
    }

    @Override
    public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The delegate label is reused for every header cell, so the icon is reset to null on
        // unsorted columns.
        Component comp = this.defaultRenderer.getTableCellRendererComponent(this.owner.table, value, isSelected, hasFocus, row, column);
        if (comp instanceof JLabel) {
            Map orders = this.owner.table.getSortOrders();
            Icon icon = null;
            if (orders.size() != 0) {
                int modelIndex = this.owner.table.convertColumnIndexToModel(column);
                SortOrder order = (SortOrder) orders.get(modelIndex);
                if (order != null && order != SortOrder.UNSORTED) {
                    // icon index follows the column's position among the sorted columns
                    int iteration = 0;
                    int prev = 0;

                    for (Integer key : (Set<Integer>) orders.keySet()) {
                        if (key.intValue() == modelIndex && 0 < ColumnHeaderHandler.descIcons.length) {
                            iteration = prev;
                            break;
                        }

                        ++prev;
                    }

                    if (orders.size() > 1) {
                        ++iteration;
                    }

                    icon = order == SortOrder.ASCENDING ? ColumnHeaderHandler.ascIcons[iteration] : ColumnHeaderHandler.descIcons[iteration];
                }
            }

            ((JLabel) comp).setIcon(icon);
        }

        return comp;
    }
}
