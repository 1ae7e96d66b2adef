/*
 * Renders each IDE entry in the combo box as its icon and name, and the null entry as the prompt
 * for a new custom IDE.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

import com.tortaria.logmx.business.IdeEntry;

final class IdeCellRenderer
extends BasicComboBoxRenderer {
    
    IdeCellRenderer(IdePluginEditor dialog) {
        // nothing
    }

    public final Component getListCellRendererComponent(
            JList list, Object value, int index,
            boolean isSelected, boolean cellHasFocus)
    {
        // Passing an empty string lets the base renderer apply selection and focus colours before
        // the icon and text are set.
        JLabel component = (JLabel) super.getListCellRendererComponent(
                list, "", index, isSelected, cellHasFocus);
        if(value != null) {
            IdeEntry ide = (IdeEntry) value;
            component.setIcon(ide.getIcon());
            component.setText(ide.getName());
            component.setText(ide.getName());
        }
        else {
            // The same label serves every cell, so an icon left from a previous item must be
            // cleared.
            component.setIcon(null);
            component.setText("New custom IDE...");
        }
        return component;
        
    }

}
