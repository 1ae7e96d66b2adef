/*
 * Turns column 4 of a table into buttons, acting as both renderer and editor for that column.
 * Cells are painted with rendererButton, and editing a cell shows editorButton. A click on
 * editorButton goes to ButtonActionListener, which ends editing and hands the model row to a
 * RowActivationHandler. The table mouse listener ends editing on release when the press happened
 * on the table while this editor was active.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

import com.tortaria.logmx.util.gui.GuiUtils;

public final class ButtonCellEditor extends AbstractCellEditor 
implements MouseListener, TableCellEditor, TableCellRenderer {

    // *******
    // Fields
    // *******
    
    final JTable table;
    private final Border defaultBorder;
    private Border selectedBorder = new LineBorder(GuiUtils.LIGHT_BLUE);
    private JButton rendererButton;
    private JButton editorButton;
    private Object editorValue;
    private boolean pressed;

    // ************    
    // Constructors
    // ************
    
    /**
     * Constructor.
     * Takes as parameters a button listener to decouple the handling of
     * logic action from the button event.
     * 
     * @param t table in which the button shall be placed
     * @param listener a button action listener for main call
     * @param col column index (the button is always placed in column 4)
     */
    public ButtonCellEditor (final JTable t, final RowActivationHandler listener,
            final int col) {
        // The column at view index 4 of the column model gets this object as renderer and editor,
        // so the table needs at least five columns.
        table = t;
        rendererButton = new JButton();
        editorButton = new JButton();
        editorButton.setFocusPainted(false);
        // The default border is saved before the highlight border replaces it, so the renderer can
        // still use it for cells without focus.
        defaultBorder = editorButton.getBorder();
        editorButton.setBorder(selectedBorder);
        // The action listener gets this editor so it can read the editing row and end editing.
        editorButton.addActionListener(new ButtonActionListener(this, listener));
        //Renderer for this table column
        final TableColumnModel colModel = t.getColumnModel();
        colModel.getColumn(4).setCellRenderer(this);
        //Editor for this table column
        colModel.getColumn(4).setCellEditor(this);
        t.addMouseListener(this);
    }

    // **************
    // TableCellEditor methods
    // **************
    /**
     * Return this button editor, with state fit for current cell
     */
    @Override
    public final Component getTableCellEditorComponent(final JTable table2,
            final Object value, final boolean isSelected, 
            final int rowIndex, final int vColIndex) {
        // The label shows the cell value, or empty text for null; the value is kept so
        // getCellEditorValue hands it back as it was.
        editorButton.setText((value == null) ? "" : value.toString());
        editorValue = value;
        return editorButton;
    }

    @Override
    public final Object getCellEditorValue() {
        return editorValue;
    }

    /**
     * Makes the editing-stopped notification reachable for the button's
     * action listener in this package.
     */
    @Override
    protected final void fireEditingStopped() {
        // This notifies the table's editor listeners, which take the value from getCellEditorValue
        // and remove the editor button.
        super.fireEditingStopped();
    }

    // **************
    // TableCellRenderer methods
    // **************
    /**
     * Return this button renderer, with state fit for given cell.
     */
    @Override
    public final Component getTableCellRendererComponent(final JTable table2,
            final Object value, final boolean isSelected, final boolean hasFocus, 
            final int row, final int column) {
        // Selected cells use the table's selection colours; unselected cells use the look-and-feel
        // button background.
        if (isSelected) {
            rendererButton.setForeground(table2.getSelectionForeground());
            rendererButton.setBackground(table2.getSelectionBackground());
        } else {
            rendererButton.setForeground(table2.getForeground());
            rendererButton.setBackground(
                    UIManager.getColor("Button.background"));
        }
        rendererButton.setBorder(hasFocus ? selectedBorder : defaultBorder);
        rendererButton.setText((value == null) ? "" : value.toString());
        return rendererButton;
    }

    // **************
    // MouseListener methods
    // **************

    @Override
    public final void mouseClicked(final MouseEvent e) {}

    @Override
    public final void mouseEntered(final MouseEvent e) {}

    @Override
    public final void mouseExited(final MouseEvent e) {}

    @Override
    public final void mousePressed(final MouseEvent e) {
        // The flag is set only while this object is the active editor, so presses during other
        // columns' editing are ignored.
        if (table.isEditing()
                && table.getCellEditor() == this) {
            pressed = true;
        }
    }

    @Override
    public final void mouseReleased(final MouseEvent e) {
        if (pressed && table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
        // The flag is cleared on every release, so a later release without a matching press does
        // nothing.
        pressed = false;
    }
}
