/*
 * Table of Log4j tags with an Ignore column and three flag columns, backed by a TagTableModel
 * that receives the modification listener. String cells use DescriptionCellRenderer and Boolean
 * cells use CheckBoxCellRenderer. setTags and getTags hand rows straight to and from the model,
 * and updateColumnWidths fires the data change that refreshes the view after new rows arrive.
 */
package unnamed;

import java.awt.Dimension;
import java.util.List;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;

import com.tortaria.logmx.util.gui.GuiUtils;

/**
 * Table that allows editing of Log4j tag settings.
 */
public final class TagTable extends JTable {
    private TagTableModel model = null;

    public TagTable(Runnable onModifyListener) {
        super();
        String[] columnNames = {"Tag", GuiUtils.centerHtmlText("Ignore"), GuiUtils.centerHtmlText("May contain<BR>space(s)"), GuiUtils.centerHtmlText("Match minimum<BR>characters"), GuiUtils.centerHtmlText("Include in<BR>'Message' field")};
        model = new TagTableModel(onModifyListener, columnNames);
        setModel(model);

        // When a keystroke starts editing a cell, focus moves to the cell editor.
        setSurrendersFocusOnKeystroke(true);

        setRowHeight(35);
        setDefaultRenderer(String.class, new DescriptionCellRenderer());
        setDefaultRenderer(Boolean.class, new CheckBoxCellRenderer());

        // single selection, no row selection
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Selection works on single cells, never on whole rows.
        setRowSelectionAllowed(false);

        // header options
        getTableHeader().setPreferredSize(new Dimension(1, 32));
        getTableHeader().setReorderingAllowed(false); // forbidden
    }

    /**
     * Hides the table while it fires a full data change and resets the widths, then shows it
     * again. Only the Ignore column gets a maximum width of 50; the others get preferred widths
     * only.
     */
    public final void updateColumnWidths() {
        setVisible(false); // hidden while data and column widths change
        model.fireTableDataChanged();

        TableColumnModel m = getColumnModel();
        m.getColumn(0).setPreferredWidth(120);
        m.getColumn(1).setPreferredWidth(50);
        m.getColumn(1).setMaxWidth(50);
        m.getColumn(2).setPreferredWidth(80);
        m.getColumn(3).setPreferredWidth(100);
        m.getColumn(4).setPreferredWidth(100);
        setVisible(true);
    }

    public final void setTags(List<PatternConverter> initialRules) {
        model.setRows(initialRules);
    }

    public final List<PatternConverter> getTags() {
        return model.getRows();
    }
}
