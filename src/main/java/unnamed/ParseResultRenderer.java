/*
 * Renders DateParseResult cells as a centered status icon with an explanatory tooltip; all other
 * values take the plain LogCellRenderer path. getTableCellRendererComponent stores the current
 * result and clears the text, and paint then draws the icon for that stored result on top of the
 * base painting.
 */
package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
     * Table renderer.
     * Renders DateParseResult values as status icons.
     */
    public final class ParseResultRenderer extends LogCellRenderer implements TableCellRenderer {
        private DateParseResult result = null;
        public ParseResultRenderer() { super(null); }
        public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,	int row, int column) {
            result = null;
            if (value == null || !(value instanceof DateParseResult))
                return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            result = (DateParseResult) value;
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            setText("");
            // There are three states: the date was parsed; no date and no error, meaning the
            // parser returned null; or an error, whose message goes into the tooltip.
            String errorText = result.hasDate ? "Date was successfully parsed"
                    : (result.error == null ? "No date returned by Parser (i.e. 'null' returned)" : "Parser error: "+result.error);
            setToolTipText(errorText);
            return this;
        }
        public final void paint(Graphics g) {
            super.paint(g);
            if (result == null)
                return;
            // The same three states select the ok, warning or error icon from PreferencesDialog.
            Image statusIcon = result.hasDate ? PreferencesDialog.okStatusIcon.getImage()
                    : (result.error == null ? PreferencesDialog.warningStatusIcon.getImage() : PreferencesDialog.errorStatusIcon.getImage());
            // center
            g.drawImage(statusIcon, (getWidth()-statusIcon.getWidth(null))/2, (getHeight()-statusIcon.getHeight(null))/2, null);
        }
    }
