/*
 * List renderer for FieldComboBox that adds an icon per field code to the default label rendering.
 * Codes 1 to 5 map to the built-in field icons, while 99 and every other code use the user-defined
 * icon; codes other than 1 to 5 and 99 are also shown in italics.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;

import com.tortaria.logmx.util.gui.GuiUtils;

final class FieldComboRenderer extends DefaultListCellRenderer
{
	private FieldComboBox combo;
	
	//---------------------------------------------------------------------
	
	FieldComboRenderer(final FieldComboBox aCombo)
	{
		super();
		
		combo = aCombo;
	}
	
	@Override
	final public Component getListCellRendererComponent(
		final JList<?> list,
		final Object value,
		final int index,
		final boolean isSelected,
		final boolean cellHasFocus)
	{
		final Component component = super.getListCellRendererComponent(
			list,
			value,
			index,
			isSelected,
			cellHasFocus);
		
		// Modify the component
		if (value != null
			&& value instanceof FieldOption
			&& component instanceof JLabel)
		{
			// The italic font is derived once and cached on the combo box for later calls.
			if (combo.italicFont == null)
			{
				combo.italicFont = getFont().deriveFont(Font.ITALIC);
			}
			
			final int iconIndex = ((FieldOption) value).code;
			
			final ImageIcon icon;
			
			if (iconIndex == 1)
			{
				icon = GuiUtils.FIELD_DATE_ICON;
			}
			else if (iconIndex == 2)
			{
				icon = GuiUtils.FIELD_THREAD_ICON;
			}
			else if (iconIndex == 3)
			{
				icon = GuiUtils.FIELD_EMITTER_ICON;
			}
			else if (iconIndex == 4)
			{
				icon = GuiUtils.FIELD_LEVEL_ICON;
			}
			else if (iconIndex == 5)
			{
				icon = GuiUtils.FIELD_MESSAGE_ICON;
			}
			else if (iconIndex == 99)
			{
				icon = GuiUtils.FIELD_USER_DEFINED_ICON;
			}
			// User field
			else
			{
				icon = GuiUtils.FIELD_USER_DEFINED_ICON;
				// The italics do not carry over to the next item, because DefaultListCellRenderer
				// resets the font from the list on every call.
				component.setFont(combo.italicFont);
			}
			
			((JLabel) component).setIcon(icon);
			
			// Forces black text even for selected rows, overriding the selection foreground set by
			// the superclass.
			component.setForeground(Color.BLACK);
		}
		
		return component;
	}
}
