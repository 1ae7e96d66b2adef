/*
 * Renders locale entries in a list or combo box, drawing highlighted entries in bold blue and the
 * others in the list's normal or selection colours.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import com.tortaria.logmx.util.LocaleEntry;

public final class LocaleCellRenderer extends JLabel implements ListCellRenderer {
    private static final Font plainFont;
    /**
     * Both fonts derive from a fresh JLabel's default font; style 1 is Font.BOLD.
     */
    private static final Font boldFont = (plainFont = (new JLabel()).getFont()).deriveFont(1);

    public LocaleCellRenderer() {
        this.setOpaque(true);
    }

    public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        LocaleEntry l;
        // A null value returns the label unchanged, so it keeps the text and colours of the last
        // cell painted.
        if ((l = (LocaleEntry) value) == null) {
            return this;
        } else {
            this.setText(l.name);
            if (l.highlighted) {
                this.setForeground(Color.BLUE);
                this.setFont(boldFont);
            } else {
                this.setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
                this.setFont(plainFont);
            }

            this.setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
            return this;
        }
    }
}
