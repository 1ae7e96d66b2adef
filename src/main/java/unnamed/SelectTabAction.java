/*
 * No-op action that only labels the window menu's tab-selection submenu. getPopupOwner points at
 * that submenu, which WindowMenu fills with one WindowItem per open tab.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

final class SelectTabAction extends MenuAction {

	private WindowMenu parent;

	SelectTabAction(WindowMenu parent, String resourceKey, String label, String icon, String shortDescription,
			KeyStroke accelerator, ActionType actionType) {

		// The accelerator argument is not forwarded; null is passed in its place.
		super(resourceKey, label, icon, shortDescription, null, actionType);
		this.parent = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent ev) {

		// No action
	}

	@Override
	protected final IconChangeMenu getPopupOwner() {

		return parent.windowMenu;
	}

}
