/*
 * Tools-menu action that does nothing when fired. It only supplies a label and icon, and through
 * getPopupOwner it names the tools menu's externalAppsMenu as its popup owner.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

final class PlaceholderAction extends MenuAction {

	private ToolsMenu parent;

	PlaceholderAction(ToolsMenu parent, String resourceKey, String resourcePrefix, String icon, String shortDescription,
			KeyStroke accelerator, ActionType actionType) {

		// The accelerator argument is not forwarded; null is passed in its place.
		super(resourceKey, resourcePrefix, icon, shortDescription, null, actionType);
		this.parent = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent ev) {
		// No action

	}

	@Override
	protected final IconChangeMenu getPopupOwner() {

		return parent.externalAppsMenu;
	}

}
