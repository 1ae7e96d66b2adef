package unnamed;

import javax.swing.JMenuItem;

import com.tortaria.logmx.util.gui.EscapeClosingPopupMenu;

/**
* Pop-up menu which is shown on right click on the toolbar
*/
final class ToolBarPopupMenu extends EscapeClosingPopupMenu {

	/**
	* Reference to the toolbar which should be customized on the menu
	* selection
	*/
	final MainToolBar toolbar;
	
	/**
	* Constructor
	*/
	public ToolBarPopupMenu(MainToolBar toolbar) {
		this.toolbar = toolbar;
		this.add(new JMenuItem(new CustomizeToolbarAction(this,
			"Customize toolbar...", toolbar)));
	}
}
