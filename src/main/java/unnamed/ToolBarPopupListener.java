package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
* Handles pop-up menu activation event on the toolbar
*/
final class ToolBarPopupListener extends MouseAdapter {
    
	private MainToolBar toolbar;
    
	/**
	* Constructor
	*/
	ToolBarPopupListener(MainToolBar toolbar) {
		this.toolbar = toolbar;
	}
    
	/**
	* Occurs when a mouse event is released
	*/
	public final void mouseReleased(MouseEvent e) {
		if (e.isPopupTrigger()) {
			showPopup(e);
		}
	}

	/**
	* Occurs when a mouse event is pressed
	*/
    public final void mousePressed(MouseEvent e)
    {
		if (e.isPopupTrigger()) {
			showPopup(e);
		}
    }

	/**
	* Shows the pop-up menu in the correct location
	*/
    private void showPopup(MouseEvent event)
    {
		if (toolbar.popupMenu == null) {
			toolbar.popupMenu = new ToolBarPopupMenu(toolbar);
		}
		toolbar.popupMenu.show(event.getComponent(), event.getX(), event.getY());
    }
    
}
