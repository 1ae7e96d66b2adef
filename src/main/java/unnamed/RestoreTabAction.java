/*
 * Window-menu action that calls the toolbar's onScrollEnd; WindowMenu enables it only while
 * isScrollingLeft or isScrollingRight holds.
 */
package unnamed;

import java.awt.event.ActionEvent;

/**
 * Restore tab action.
 */
final class RestoreTabAction extends MenuAction {

	private WindowMenu parent;

	RestoreTabAction(WindowMenu parent, String resourceKey, String label, String icon) {
		super(resourceKey, label, icon);
		this.parent = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent ev) {
		parent.menuAction.getToolBar().onScrollEnd();
	}

}
