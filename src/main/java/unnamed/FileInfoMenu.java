package unnamed;

import javax.swing.Action;

import com.tortaria.logmx.util.gui.EscapeClosingPopupMenu;

/**
 * Popup menu offering to display file information.
 */
public final class FileInfoMenu extends EscapeClosingPopupMenu {

    // Action displaying file information.
    Action showInfoAction = null;

	/**
	 * Constructor for class
	 */
	public FileInfoMenu() {
		super();

        //Create actions.
        this.showInfoAction = new ShowFileInfoAction(this, "Display file information");

        add(new IconChangeMenuItem(this.showInfoAction));

		addPopupMenuListener(new FileInfoMenuListener(this));
	}
}
