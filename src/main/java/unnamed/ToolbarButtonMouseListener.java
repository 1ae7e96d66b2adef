/*
 * Gives a ToolbarButton its hover highlight and single-selection behaviour. Unlocked, unselected
 * buttons show the hover colour while the cursor is over them. A left press on an unlocked button
 * deselects the group's current cell, selects this one and records it in the group.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ToolbarButtonMouseListener extends MouseAdapter
{
	private ToolbarButton button;


	ToolbarButtonMouseListener(ToolbarButton button)
	{
		super();

		this.button = button;
	}


	public final void mouseEntered(MouseEvent e)
	{
		if (!button.locked && !button.selected)
		{
			button.applyBackground(ToolbarButton.HOVER_BACKGROUND);
		}
	}

	public final void mouseExited(MouseEvent e)
	{
		if (!button.locked && !button.selected)
		{
			button.restoreBackground();
		}
	}

	public final void mousePressed(MouseEvent me)
	{
		if (!button.locked && me.getButton() == MouseEvent.BUTTON1)
		{
			ToolbarButton cell = button.group.getSelectedCell();
			if (cell != null)
			{
				cell.setSelected(false);
			}

			button.setSelected(true);
			button.group.selectCell(button);
		}
	}
}
