/*
 * Window-menu action with an optional accelerator; when fired, it calls the toolbar's
 * startScrollingRight. WindowMenu.populate reads that state back through isScrollingRight to
 * disable this action.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

/**
 * Maximize tab action.
 */
final class MaximizeTabAction extends MenuAction {

	/** Parent menu. */
	private WindowMenu parent;

	MaximizeTabAction(WindowMenu parent, String resourceKey, String label, String icon, String shortDescription,
			KeyStroke accelerator) {

		super(resourceKey, label, icon, shortDescription, accelerator);
		this.parent = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent ev) {
		parent.menuAction.getToolBar().startScrollingRight();
	}

}
