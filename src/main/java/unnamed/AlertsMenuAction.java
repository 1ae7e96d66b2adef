/*
 * Menu action that, when fired, reloads the entries of the current tab's refresh panel, reached
 * through the parent ToolsMenu's menuAction.
 */
package unnamed;

import java.awt.event.ActionEvent;

final class AlertsMenuAction extends MenuAction {

	private ToolsMenu parent;

	AlertsMenuAction(ToolsMenu parent, String resourceKey, String label, String icon) {

		super(resourceKey, label, icon);
		this.parent = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent ev) {
		parent.menuAction.getCurrentTab().getRefreshPanel().reloadEntries();
	}

}
