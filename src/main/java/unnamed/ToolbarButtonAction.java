/*
 * Action for popup-type toolbar buttons: pressing the button asks the menu action to show its
 * popup anchored to that button, which must be a RolloverButton.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

final class ToolbarButtonAction extends AbstractAction {

	private MenuAction action;
	private AbstractButton button;

	ToolbarButtonAction(MainToolBar toolbar, MenuAction action, AbstractButton button) {
		this.action = action;
		this.button = button;
	}

	public final void actionPerformed(ActionEvent e) {
		action.showPopup((RolloverButton) button);
	}
}
