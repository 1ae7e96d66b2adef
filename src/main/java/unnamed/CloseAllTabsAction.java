/*
 * Window-menu action that closes every tab through the toolbar, which it reaches from the owning
 * menu's menuAction.
 */
package unnamed;

import java.awt.event.ActionEvent;

/**
 * Close all tabs action.
 */
final class CloseAllTabsAction extends MenuAction {

	private WindowMenu parent;

	CloseAllTabsAction(WindowMenu parent, String resourceKey, String label, String icon) {

		super(resourceKey, label, icon);
		this.parent = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent ev) {
		parent.menuAction.getToolBar().closeAllTabs();
	}

}
