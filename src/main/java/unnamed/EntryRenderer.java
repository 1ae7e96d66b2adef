/*
 * Draws each Entry row of the account list in one of three styles: labels in a larger bold italic
 * font on white, name@host rows as a panel with a fixed-width icon strip for warning and key
 * flags, and plain names as ordinary text. Non-Entry values, and components that are not a JLabel,
 * keep the default rendering.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

import com.tortaria.logmx.util.gui.GuiUtils;

final class EntryRenderer extends DefaultListCellRenderer {

    /**
     * Built lazily from the first label's font, one point larger, then reused for every later
     * label row.
     */
    private Font derivedFont = null;

    EntryRenderer(EntryComboBox parent) {
        super();
        // Nothing to do
    }

    @Override
    public final Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

        Component superReturn = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (value != null && value instanceof Entry) {

            Entry entry;
            if (superReturn instanceof JLabel) {
                JLabel label = (JLabel) superReturn;
                if (this.derivedFont == null) {
                    final Font labelFont = label.getFont();
                    this.derivedFont = labelFont.deriveFont(labelFont.getSize() + 1.f).deriveFont(Font.BOLD | Font.ITALIC);
                }

                entry = (Entry) value;
                if (entry.isLabel) {
                    // Entry is a separator/label
                    label.setText(entry.label);
                    label.setFont(this.derivedFont);
                    label.setBackground(Color.WHITE);
                } else if (entry.hasHost) {
                    // Entry has 'username@host'
                    label.setText(entry.name + '@' + entry.host);
                    // A new wrapper panel is built for each host row so icons sit left of the
                    // text; it takes the list's selection background only when the row is
                    // selected.
                    JPanel panel = new JPanel(new BorderLayout(3, 0));
                    // The strip is 40 pixels wide whatever it holds, so host texts line up whether
                    // zero, one or two icons are shown.
                    JPanel iconPanel = new FixedWidthPanel(this, new FlowLayout(FlowLayout.CENTER, 0, 0));
                    iconPanel.setOpaque(false); // To let the panel colour show
                    panel.add(iconPanel, BorderLayout.WEST);
                    panel.add(label, BorderLayout.CENTER);
                    if (entry.hasWarning) {
                        iconPanel.add(new JLabel(PreferencesDialog.warningStatusIcon));
                    }
                    if (entry.hasKeyFile) {
                        iconPanel.add(new JLabel(GuiUtils.KEY_ICON));
                    }
                    if (isSelected) {
                        panel.setBackground(list.getSelectionBackground());
                    }
                    return panel;
                } else {
                    // Entry is just a name
                    label.setText(entry.name);
                }
            }
        }

        return superReturn;
    }

}
