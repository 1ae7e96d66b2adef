package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
* Action which opens the customizable toolbar frame from the toolbar
* pop-up menu
*/
final class CustomizeToolbarAction extends AbstractAction {

	/**
	* Reference to the pop-up menu which controls the action event
	*/
	private ToolBarPopupMenu owner;

	/**
	* Constructor
	*/
	CustomizeToolbarAction(ToolBarPopupMenu owner, String label,
	MainToolBar toolbar) {
		super(label);
		this.owner = owner;
	}

	/**
	* Callback function invoked by Swing
	*/
	public void actionPerformed(ActionEvent e) {
		owner.toolbar.mainWindow.getFileController().customizeToolbar();
	}
}
