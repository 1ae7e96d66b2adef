/*
 * Draws parser table cells from the row's whole ParserDescriptor rather than the cell value:
 * selection sets the background, the enabled flag greys the text, and each column picks its icon,
 * text, tooltip and fading. One instance serves every cell, so shared state is reset per call.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import com.tortaria.logmx.util.gui.FadingLabel;
import com.tortaria.logmx.util.gui.GuiUtils;

/**
 * Renderer for Parser table cells.
 */
@SuppressWarnings("serial")
public final class ParserEntryCellRenderer extends FadingLabel implements TableCellRenderer {
	public ParserEntryCellRenderer() {
		super(1.0f);
		setOpaque(true);
	}

	@Override
	public final Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// OBJECT (-1) is a pseudo column for which the model returns the descriptor itself, so
		// every column sees the whole entry.
		ParserDescriptor entry = (ParserDescriptor) table.getValueAt(row, ParserEntryTableModel.OBJECT);
		setBackground(isSelected? table.getSelectionBackground(): Color.WHITE);
		setForeground(
				entry.isEnabled()?
						table.getForeground():
							(isSelected ? GuiUtils.LIGHT_GRAY : Color.LIGHT_GRAY)
				);
		// Columns 0 to 2 (active, type, status) are centred; name and pattern are left aligned.
		setHorizontalAlignment(column <= ParserEntryTableModel.STATUS_COLUMN ? JLabel.CENTER : JLabel.LEFT);
		// Clear what the previous cell left; the branches below set only what their column needs.
		setText(null);
		setToolTipText(null);
		setTransparency(1.0f);
		if (column == ParserEntryTableModel.ENABLED_COLUMN) {
			setIcon(null);
		} else if (column == ParserEntryTableModel.TYPE_COLUMN) {
			int type;
			// Type codes: 1 simple, 2 Log4j pattern, 0 Java class, 3 regular expression.
			if ((type= entry.parser.getType()) == 1) { 
				setIcon(GuiUtils.PARSER_SIMPLE_ICON);
				setToolTipText("Simple parser (format description)");
			}
			else if (type == 2) {
				setIcon(GuiUtils.PARSER_L4J_PATTERN_ICON);
				setToolTipText("Log4j pattern parser");
			}
			else if (type == 0) {
				setIcon(GuiUtils.PARSER_JAVA_CLASS_ICON);
				setToolTipText("Java class parser");
			}
			else if (type == 3) {
				setIcon(GuiUtils.PARSER_REGEX_ICON);
				setToolTipText("Regular Expression parser");
			}
			setTransparency(entry.isEnabled() ? 1.0f : 0.4f);
		} else if (column == ParserEntryTableModel.STATUS_COLUMN) {
			// A Java class parser whose logFileParser is null gets a warning icon if the entry is
			// selected, an error icon otherwise; every other entry shows OK.
			if ((entry.parser instanceof JavaClassLogParser) && (entry.logFileParser == null)) {
			  if (entry.selected) {
			    setIcon(PreferencesDialog.warningStatusIcon);
        } else {
          setIcon(PreferencesDialog.errorStatusIcon);
        }
      } else {
        setIcon(PreferencesDialog.okStatusIcon);
      }
			setTransparency(entry.isEnabled() ? 1.0f : 0.4f);
		} else if (column == ParserEntryTableModel.NAME_COLUMN) {
			setText(entry.getParser().getName());
			setIcon(null);
		} else if (column == ParserEntryTableModel.PATTERN_COLUMN) {
			setText(entry.getParser().getPattern());
			setIcon(null);
		}
		return this;
	}
}
