/*
 * Draws each cell as plain text on white, or on the table's selection color when selected, and
 * greys out disabled entries. The row's SavedEntry is fetched through column -1, which JTable
 * passes through unchanged to the model. Disabled entries use GuiUtils.LIGHT_GRAY on selected rows
 * and Color.LIGHT_GRAY otherwise.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import com.tortaria.logmx.business.SavedEntry;
import com.tortaria.logmx.util.gui.GuiUtils;

/**
 * Cell renderer that greys out disabled entries
 */

public final class StatusCellRenderer extends DefaultTableCellRenderer {
    
    /**
     * Opaque so that the white or selection background set for each cell is painted.
     */
    public StatusCellRenderer() {setOpaque(true);}
    
    @Override
    public final Component 
    getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        
        SavedEntry entry = (SavedEntry)table.getValueAt(row, -1);        
        setText(value == null?"":value.toString());
        setBackground((isSelected)?table.getSelectionBackground():Color.WHITE);
        setForeground(entry.enabled?table.getForeground():(isSelected)?GuiUtils.LIGHT_GRAY:Color.LIGHT_GRAY);
        return this;
    }
}
