/*
 * Table cell renderer that draws a cell's text centred in a text pane, using the default label
 * font. The text is red when the row's converter has a negative type and black otherwise. One
 * instance serves every cell: each call replaces the text and reapplies the shared attribute set
 * to the whole document.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

final class DescriptionCellRenderer extends JTextPane implements TableCellRenderer
{
	/**
	 * Taken once from a fresh JLabel, so it is the look-and-feel's label font at class-load time.
	 */
	private static final Font labelFont = new JLabel().getFont();
	private final MutableAttributeSet attributes = new SimpleAttributeSet();
	
	//---------------------------------------------------------------------
	
	public DescriptionCellRenderer()
	{
		putClientProperty("MXText.noGradient", "true");
		
		StyleConstants.setAlignment(attributes, StyleConstants.ALIGN_CENTER);
		
		// Use the default label font
		StyleConstants.setFontFamily(attributes, labelFont.getFamily());
		StyleConstants.setFontSize(attributes, labelFont.getSize());
	}
	
	//---------------------------------------------------------------------
	
	@Override
	final synchronized public Component getTableCellRendererComponent(
		final JTable table,
		final Object value,
		final boolean isSelected,
		final boolean hasFocus,
		final int row,
		final int column)
	{
		// Get row object
		final PatternConverter converter = (PatternConverter) table.getValueAt(row, -1);
		
		// The row object comes from column -1, which the table model must answer with a
		// PatternConverter; anything else fails the cast above.
		setText(value == null ? "" : value.toString());
		
		StyleConstants.setForeground(
			attributes,
			converter.getType() < 0 ? Color.RED : Color.BLACK);
		
		final StyledDocument styledDocument = getStyledDocument();
		
		// Paragraph attributes at offset 0 carry the centre alignment, and character attributes
		// over the whole text carry font and colour; replace set to true drops attributes left
		// over from the previous cell.
		styledDocument.setParagraphAttributes(0, 0, attributes, true);
		styledDocument.setCharacterAttributes(0, styledDocument.getLength(), attributes, true);
		
		return this;
	}
}
