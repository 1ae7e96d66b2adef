/*
 * Opens the panel's level menu at the click point when a mouse event is the platform's popup
 * trigger.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class LevelFilterPopupListener extends MouseAdapter
{
	private LevelFilterPanel panel = null;
	LevelFilterPopupListener(LevelFilterPanel panel)	{this.panel = panel;}	
	
	/**
	 * Both press and release are checked because platforms differ on which of the two is the popup
	 * trigger.
	 */
	@Override
	public final void mousePressed(MouseEvent e) { if (e.isPopupTrigger()) this.showPopup(e); }
	@Override
	public final void mouseReleased(MouseEvent e) { if (e.isPopupTrigger()) this.showPopup(e); }
	private void showPopup(MouseEvent e)
	{
		this.panel.popupMenu.show(e.getComponent(), e.getX(), e.getY());
	}
}
