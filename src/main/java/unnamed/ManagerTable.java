/*
 * A table of manager records with seven columns, whose header texts are wrapped in centered HTML
 * so that two-word headers break onto two lines. Entries live in the model's list, and
 * clearEntries and addEntry change that list without firing model events, so refreshTable has to
 * follow them to redraw and reapply the column widths. The selection, drag and double-click
 * listeners all report to the same callback panel.
 */
package unnamed;

import java.awt.Dimension;
import java.util.List;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;

public final class ManagerTable extends JTable {
    private ManagerEntryTableModel model = null;

    public ManagerTable(ManagerListPanel callback) {
        super();
        model = new ManagerEntryTableModel(new String[] { "Status", "Protocol", "Class", wrapHeader("Auto<BR>Refresh"), wrapHeader("Encoding<BR>detection"), wrapHeader("File<BR>flush"),
                wrapHeader("File<BR>deletion") });
        setModel(model);
        setSurrendersFocusOnKeystroke(true);
        setRowHeight(22);
        setDefaultRenderer(String.class, new ManagerCellRenderer());
        setDefaultRenderer(Boolean.class, new ManagerCellRenderer());
        setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        getSelectionModel().addListSelectionListener(new ManagerTableSelectionListener(this, callback));
        addMouseMotionListener(new ManagerTableDragListener(this, callback));
        addMouseListener(new ManagerTableDoubleClickListener(this, callback));
        // A header height of 32 leaves room for the two-line HTML headers.
        getTableHeader().setPreferredSize(new Dimension(1, 32));
        getTableHeader().setReorderingAllowed(false);
    }

    public final void clearEntries() {
        model.getEntries().clear();
    }

    public final void refreshTable() {
        setVisible(false);
        model.fireTableDataChanged();

        TableColumnModel cols = getColumnModel();
        // Status is fixed at 45 px and the four flag columns are capped at 70, while Protocol and
        // Class get only preferred widths of 60 and 220.
        cols.getColumn(0).setPreferredWidth(45);
        cols.getColumn(0).setMaxWidth(45);
        cols.getColumn(1).setPreferredWidth(60);
        cols.getColumn(2).setPreferredWidth(220);
        cols.getColumn(3).setMaxWidth(70);
        cols.getColumn(4).setMaxWidth(70);
        cols.getColumn(5).setMaxWidth(70);
        cols.getColumn(6).setMaxWidth(70);

        setVisible(true);
    }

    public final List<ManagerRecord> getEntries() {
        return model.getEntries();
    }

    public final ManagerRecord getSelectedEntry() {
        int idx;
        // The model is asked for column -1 and the result is cast to ManagerRecord, so the model
        // has to return the row's whole record there; with no selected row the result is null.
        if ((idx = getSelectedRow()) != -1) return (ManagerRecord) model.getValueAt(idx, -1);

        return null;
    }

    public final void addEntry(ManagerRecord entry) {
        // Inserting at the current size appends: with 3 entries, the new one lands at index 3.
        int idx = model.getEntries().size();
        model.getEntries().add(idx, entry);
    }

    private static final String wrapHeader(String header) {
        return "<HTML><DIV align=\"center\">" + header + "</DIV></HTML>";
    }
}
