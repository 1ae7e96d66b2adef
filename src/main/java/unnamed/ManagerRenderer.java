/*
 * Renders manager combo items: a ManagerEntry shows its text with the manager's file-type icon in
 * the default label colour and font, while the null item stands for the add-new-manager entry and
 * is drawn in green italics with an add icon.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

import com.tortaria.logmx.mgr.ManagerEntry;
import com.tortaria.logmx.util.gui.GuiUtils;

final class ManagerRenderer extends BasicComboBoxRenderer {

    /**
     * Defaults are read once from fresh JLabels and reapplied on every manager row, because the
     * same renderer component is reused after drawing the green add row.
     */
    private Color defaultColor = (new JLabel()).getForeground();
    private Font defaultFont = (new JLabel()).getFont();
    private Font addFont = this.defaultFont.deriveFont(Font.ITALIC);

    ManagerRenderer(ManagerSelectorPanel parent) {
        super();
        // Nothing to do
    }

    @Override
    public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // The null item is turned into its fixed caption before the superclass sets the text.
        JLabel superComponent = (JLabel) super.getListCellRendererComponent(list, (value == null) ? " Add/create new manager..." : value.toString(), index, isSelected, cellHasFocus);
        if (value != null) {
            ManagerEntry entry = (ManagerEntry) value;
            // index < 0 means that it is our combo editor
            superComponent.setIcon((index < 0) ? entry.getManager().getFileTypeIcon32x32() : entry.getManager().getFileTypeIcon());
            superComponent.setForeground(this.defaultColor);
            superComponent.setFont(this.defaultFont);
        } else {
            superComponent.setIcon(GuiUtils.ADD_13_ICON);
            superComponent.setForeground(new Color(50, 200, 50));
            superComponent.setFont(this.addFont);
        }
        return superComponent;
    }
}
