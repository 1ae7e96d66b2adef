/*
 * Window-menu action that asks the file controller, reached through the owning menu, to select the
 * next tab.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

/**
 * Next tab action.
 */
final class NextTabAction extends MenuAction {

	private WindowMenu parent;

	NextTabAction(WindowMenu parent, String resourceKey, String label, String icon, String shortDescription,
			KeyStroke accelerator) {

		// Passes null in place of the short description, so only the label, icon and accelerator
		// reach the superclass.
		super(resourceKey, label, icon, null, accelerator);
		this.parent = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent ev) {
		parent.menuAction.getFileController().selectNext();
	}

}
