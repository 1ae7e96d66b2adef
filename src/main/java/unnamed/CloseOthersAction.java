/*
 * Window-menu action whose handler calls the toolbar's closeCurrentTab, reached through the owning
 * menu's menuAction.
 */
package unnamed;

import java.awt.event.ActionEvent;

/**
 * Close other tabs action.
 */
final class CloseOthersAction extends MenuAction {

	private WindowMenu parent;

	CloseOthersAction(WindowMenu parent, String resourceKey, String label, String icon) {

		super(resourceKey, label, icon);
		this.parent = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent ev) {
		parent.menuAction.getToolBar().closeCurrentTab();
	}

}
