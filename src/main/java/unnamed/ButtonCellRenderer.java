/*
 * Renders the entries of the toolbar customization lists. A null entry is drawn as a bold italic
 * "Separator" label with no icon. A MenuAction is drawn with its name and small icon in black and
 * the base font. Each row is at least 30 pixels high.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

import com.tortaria.logmx.util.gui.GuiUtils;

final class ButtonCellRenderer extends DefaultListCellRenderer
{
	/**
	 * Captured at construction so action cells can go back to it after a separator cell has
	 * changed the shared label's font.
	 */
	private final Font baseFont = getFont();
	private final Font separatorFont = baseFont.deriveFont(Font.BOLD | Font.ITALIC);


	public final Component getListCellRendererComponent(JList<?> list, Object value, int index,
		boolean isSelected, boolean cellHasFocus)
	{
		// The default renderer hands back one label for every cell, so each branch below sets
		// text, icon, colour and font again.
		JLabel c = (JLabel) super.getListCellRendererComponent(
			list, value, index, isSelected, cellHasFocus);

		// Display a separator
		if (value == null)
		{
			c.setText("--- Separator ---");
			c.setIcon(null);
			c.setForeground(isSelected ? GuiUtils.LIGHT_GRAY : Color.LIGHT_GRAY);
			c.setFont(separatorFont);
		}
		// Display an action
		else
		{
			c.setForeground(Color.BLACK);
			c.setFont(baseFont);

			if (value instanceof MenuAction)
			{
				MenuAction action = (MenuAction) value;

				c.setText(action.getName());
				c.setIcon(action.getSmallIcon());
			}
		}
		return c;
	}


	/**
	 * @return Preferred size, at least 30 pixels high.
	 */
	public final Dimension getPreferredSize()
	{
		Dimension size = super.getPreferredSize();
		if (size.height < 30)
		{
			size.height = 30;
		}
		return size;
	}
}
