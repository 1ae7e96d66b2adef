/*
 * Tools-menu action, built with its key, label, icon and accelerator, that calls dispatchNoAction
 * on the parent menu's menuAction when fired.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

final class OptionsMenuAction extends MenuAction {

	private ToolsMenu parent;

	OptionsMenuAction(ToolsMenu parent, String resourceKey, String label, String icon, String shortDescription,
			KeyStroke accelerator) {

		super(resourceKey, label, icon, null, accelerator);
		this.parent = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent ev) {
		parent.menuAction.dispatchNoAction();
	}

}
