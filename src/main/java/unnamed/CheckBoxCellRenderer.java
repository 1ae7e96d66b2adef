/*
 * Shared check box that draws Boolean cells centered; cells the model reports as not editable get
 * a light gray background and a disabled look.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

final class CheckBoxCellRenderer extends JCheckBox implements TableCellRenderer {
    private static final Color disabledColor = new Color(240, 240, 240);
    public CheckBoxCellRenderer() {
        super();
        setHorizontalAlignment(CENTER);
    }
    public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean isFocused, int row, int column) {
        boolean cellEnabled = table.getModel().isCellEditable(row, column);
        setBackground(cellEnabled ? table.getBackground() : disabledColor);
        setEnabled(cellEnabled);
        // A null value is drawn unchecked instead of failing during unboxing.
        setSelected(value != null && (Boolean) value);
        return this;
    }
}
