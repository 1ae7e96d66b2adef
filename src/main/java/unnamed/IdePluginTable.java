/*
 * Builds the five-column table of IDE links over an IdePluginTableModel and wires it to the owning
 * dialog through selection, drag, double-click and Test-button handlers. The add, insert and
 * remove methods edit the model's live list directly. The rows refresh only once the model fires a
 * change, as updateColumnWidths does.
 */
package unnamed;

import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

import com.tortaria.logmx.business.EditorLink;

public final class IdePluginTable extends JTable {
    private IdePluginTableModel model = null;

    public IdePluginTable(IdePluginsDialog parent) {
        this.model = new IdePluginTableModel(new String[]{"Enabled", "IDE", "Listening address", "Listening port", "Test"},
                parent);
        this.setModel(this.model);
        this.setSurrendersFocusOnKeystroke(true);
        this.setRowHeight(36);
        this.setDefaultRenderer(String.class, new IdePluginCellRenderer());
        this.setDefaultRenderer(Integer.class, new IdePluginCellRenderer());
        // Column 4 holds the "Test" buttons
        new ButtonCellEditor(this, new RowActivationHandler(this.model, parent), 4);
        // Mode 2 is MULTIPLE_INTERVAL_SELECTION, which lets removeSelectedParsers drop several
        // rows at once.
        this.setSelectionMode(2);
        this.getSelectionModel().addListSelectionListener(new IdePluginSelectionListener(this, parent));
        this.addMouseMotionListener(new IdeTableDragListener(this, parent));
        this.addMouseListener(new IdeTableDoubleClickListener(this, parent));
        this.getTableHeader().setReorderingAllowed(false);
    }

    /**
     * Fires a full data change, then caps the widths of the Enabled and Test columns, hiding the
     * table in between and showing it again at the end.
     */
    public final void updateColumnWidths() {
        this.setVisible(false);
        this.model.fireTableDataChanged();
        TableColumnModel columns = this.getColumnModel();
        columns.getColumn(0).setMaxWidth(60);
        columns.getColumn(0).setPreferredWidth(50);
        columns.getColumn(4).setMaxWidth(70);
        columns.getColumn(4).setPreferredWidth(70);
        this.setVisible(true);
    }

    public final List<EditorLink> getParsers() {
        return this.model.getParsers();
    }

    public final void setParsers(List<EditorLink> parsers) {
        this.model.setParsers(parsers);
    }

    public final EditorLink getSelectedParser() {
        int row;
        // Returns null when nothing is selected; otherwise column -1 yields the row's EditorLink
        // itself rather than a cell value.
        return (row = this.getSelectedRow()) != -1 ? (EditorLink) this.model.getValueAt(row, -1) : null;
    }

    /**
     * index must lie between 0 and the list size, or the list's add throws
     * IndexOutOfBoundsException.
     */
    public final void insertParser(EditorLink entry, int index) {
        this.model.getParsers().add(index, entry);
    }

    public final void addParser(EditorLink parser) {
        this.insertParser(parser, this.model.getParsers().size());
    }

    public final void removeSelectedParsers() {
        int[] rows = this.getSelectedRows();

        // getSelectedRows is ascending, and each removal shifts later rows up by one, so
        // subtracting i keeps the targets right: selected rows {1, 3} remove index 1, then index
        // 2.
        for (int i = 0; i < rows.length; ++i) {
            this.model.getParsers().remove(rows[i] - i);
        }

    }
}
