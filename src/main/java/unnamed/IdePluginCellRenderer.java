/*
 * Draws the text cells of the IDE link table from the EditorLink behind each row, which it fetches
 * through the model's column -1, and greys out rows whose link is disabled.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

import com.tortaria.logmx.business.EditorLink;
import com.tortaria.logmx.util.gui.FadingLabel;
import com.tortaria.logmx.util.gui.GuiUtils;

/**
 * One instance is reused for every cell, so each call first resets icon, text, tooltip,
 * transparency and border before filling in that column's content.
 */
public final class IdePluginCellRenderer extends FadingLabel implements TableCellRenderer {
    public IdePluginCellRenderer() {
        super(1.0F);
        this.setOpaque(true);
    }

    public final Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int column) {
        EditorLink entry = (EditorLink) table.getValueAt(row, -1);
        this.setBackground(selected ? table.getSelectionBackground() : Color.WHITE);
        this.setForeground(entry.isEnabled() ? table.getForeground() : (selected ? GuiUtils.LIGHT_GRAY : Color.LIGHT_GRAY));
        // Constant 2 is SwingConstants.LEFT and 0 is CENTER, so columns 0 and 1 are left-aligned
        // and the rest are centered.
        this.setHorizontalAlignment(column <= 1 ? 2 : 0);
        this.setIcon(null);
        this.setText(null);
        this.setToolTipText(null);
        this.setTransparency(1.0F);
        this.setBorder(null);
        if (column == 1) {
            this.setIcon(entry.getIde().getIcon());
            this.setText(entry.getIde().getName());
            // A disabled link's IDE icon and name fade to 40% opacity, on top of the grey text.
            this.setTransparency(entry.isEnabled() ? 1.0F : 0.4F);
            this.setBorder(new EmptyBorder(0, 2, 0, 0));
        } else if (column == 2) {
            this.setText(entry.getLocation());
        } else if (column == 3) {
            this.setText(entry.getIndex() + "");
        }

        return this;
    }
}
