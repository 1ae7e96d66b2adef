/*
 * Toggles the always-on-top flag held in AppConfig, then asks the main menu action to reapply the
 * window settings. The checked state of the menu entry is synced separately by
 * SyncSelectionRunnable.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

import com.tortaria.logmx.AppConfig;

final class OnTopAction extends MenuAction {

	private WindowMenu menu;

	OnTopAction(WindowMenu menu, String resourceKey, String label, String icon, String shortDescription,
			KeyStroke accelerator, ActionType actionType) {

		// Null is passed for both the description and the accelerator, so only the label, icon and
		// action type reach the superclass.
		super(resourceKey, label, icon, null, null, actionType);
		this.menu = menu;
	}

	@Override
	public final void actionPerformed(ActionEvent ev) {

		// The shared flag is flipped before applying, so applyWindowSettings sees the new value.
		AppConfig.alwaysOnTop = !AppConfig.alwaysOnTop;
		menu.menuAction.applyWindowSettings();
	}

}
