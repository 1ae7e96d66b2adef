/*
 * Toggles an OptionsDialog item on a left-button press that is either a double click or falls less
 * than 22 px from the list's left edge, where the renderer places the check box.
 */
package unnamed;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class OptionsMouseListener
	extends MouseAdapter
	{
	
	private OptionsDialog dialog;
	
	OptionsMouseListener(OptionsDialog dialog){super();this.dialog=dialog;}
	
	@Override
	public final void mousePressed(MouseEvent e)
		{
		if ( e.getButton() != MouseEvent.BUTTON1 )
			return;
		
		int index = dialog.optionList.locationToIndex(e.getPoint());
		// The index is -1 when the list is empty.
		if ( index < 0 )
			return;
		
		// a double click, or a click in the check box area, toggles the option
		if ( e.getClickCount() == 2 || e.getX() < 22)
			{
			Rectangle r = dialog.optionList.getCellBounds(index, index);
			// locationToIndex returns the nearest row even for a point below the last row, so the
			// point is checked against that row's bounds before toggling.
			if ( r != null && r.contains(e.getPoint()) )
				{
				OptionItem item = dialog.listModel.get(index);
				item.selected = ! item.selected;
				dialog.optionList.repaint();
				dialog.updateOkButton();
				}
			}
		}
	}
