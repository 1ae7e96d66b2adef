/*
 * Window menu action that asks the menu action handler to close the tab that is current at the
 * moment the action fires.
 */
package unnamed;

import java.awt.event.ActionEvent;

/**
 * Close tab action.
 */
final class WindowMenuCloseTabAction extends MenuAction {

	private WindowMenu parent;

	WindowMenuCloseTabAction(WindowMenu parent, String resourceKey, String label, String icon) {

		super(resourceKey, label, icon);
		this.parent = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent ev) {
		parent.menuAction.closeTab(parent.menuAction.getCurrentTab());
	}

}
