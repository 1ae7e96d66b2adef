/*
 * List renderer for NamedItem values. Inactive items are drawn on white in a larger bold italic
 * font. Active items that have detail text show it in parentheses after the name. Any other value
 * keeps the default rendering.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

final class NamedItemRenderer
	extends DefaultListCellRenderer
	{
	
	private Font italicFont = null;

	NamedItemRenderer(EncodingChooserPanel panel)
		{
		}

	@Override
	public final Component getListCellRendererComponent(JList<?> list, Object value, int index,
		boolean isSelected, boolean cellHasFocus)
		{
		Component c = super.getListCellRendererComponent(list, value, index, isSelected,
			cellHasFocus);
		
		if ( value != null
			&&
			value instanceof NamedItem
			&&
			c instanceof JLabel )
			{
			JLabel label = (JLabel)c;
			
			// Built lazily from the first label's font, one point larger and bold italic, then
			// reused for every later inactive row.
			if ( italicFont == null )
				{
				Font font = label.getFont();
				italicFont = font.deriveFont(font.getSize() + 1f)
					.deriveFont(Font.BOLD + Font.ITALIC);
				}
			
			NamedItem ni = (NamedItem)value;
			if ( ! ni.active )
				{
				// Setting the white background also replaces the selection background, so an
				// inactive row shows no highlight.
				label.setBackground(Color.WHITE);
				label.setFont(italicFont);
				}
			else if ( ni.detail != null )
				label.setText(ni.name + "  ("+ni.detail+")");
			}
		
		return c;
		}
	}
