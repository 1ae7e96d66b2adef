/*
 * Copies AppConfig.alwaysOnTop into the selected state of the window menu's on-top action;
 * WindowMenu.populate posts it through invokeLater.
 */
package unnamed;

import com.tortaria.logmx.AppConfig;

final class SyncSelectionRunnable implements Runnable {

	private WindowMenu menu;

	SyncSelectionRunnable(WindowMenu menu) {

		this.menu = menu;
	}

	@Override
	public final void run() {

		menu.onTopAction.putValue(MenuAction.SELECTED_KEY, AppConfig.alwaysOnTop);
	}

}
