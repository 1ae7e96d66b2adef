/*
 * Window-menu action that calls the toolbar's startScrollingLeft; WindowMenu.populate disables it
 * while isScrollingLeft reports true.
 */
package unnamed;

import java.awt.event.ActionEvent;

/**
 * Minimize tab action.
 */
final class MinimizeTabAction extends MenuAction {

	private WindowMenu parent;

	MinimizeTabAction(WindowMenu parent, String resourceKey, String label, String icon) {
		super(resourceKey, label, icon);
		this.parent = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent ev) {
		parent.menuAction.getToolBar().startScrollingLeft();
	}

}
