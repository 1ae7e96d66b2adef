/*
 * Reacts to one column checkbox in the header popup by adding that model column to the table's
 * visible columns or removing it.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import com.tortaria.logmx.AppConfig;

final class ColumnToggleListener implements ActionListener {
    private int columnIndex;
    private String columnName;
    private ColumnsPopupMenu menu;

    ColumnToggleListener(ColumnsPopupMenu menu, int columnIndex, String columnName) {
        this.menu = menu;
        this.columnIndex = columnIndex;
        this.columnName = columnName;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        JCheckBoxMenuItem mi = this.menu.menuItems.get(this.columnIndex);
        // A checked box means the column was just turned on, so it is appended and then moved.
        // Example: configured order is 0 visible, 1 hidden, 2 visible, 3; toggling 3 counts two
        // visible columns before it and moves it to view position 2. A column missing from the
        // configuration stays last.
        if (mi.getState()) {
            TableColumn newCol = new TableColumn(this.columnIndex);
            this.menu.owner.table.addColumn(newCol);
            // move the added column to its configured place among the visible columns
            int pos = 0;

            for (EntriesTableColumn col : AppConfig.entriesTableColumns) {
                if (col.index == this.columnIndex) {
                    this.menu.owner.table.moveColumn(this.menu.owner.table.getColumnCount() - 1, pos);
                    break;
                }

                if (col.visible) {
                    ++pos;
                }
            }
        } else {
            // Finds the column by its name, because its view position need not match its model
            // index.
            TableColumnModel columnModel = this.menu.owner.table.getColumnModel();
            TableColumn col = columnModel.getColumn(columnModel.getColumnIndex(this.columnName));
            this.menu.owner.table.removeColumn(col);
        }

    }
}
