/*
 * Window listener of the find dialog: activation refreshes the scope counts without rebuilding
 * field checkboxes, and deactivation or focus loss stores the current bounds in AppConfig, which
 * the dialog constructor reads for placement.
 */
package unnamed;

import com.tortaria.logmx.AppConfig;

import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class FindWindowListener extends WindowAdapter
{
	private FindDialog dialog = null;

	FindWindowListener(FindDialog dialog) {
		this.dialog = dialog;
	}


	@Override
	public final void windowActivated(final WindowEvent event) {
		this.dialog.updateScope(this.dialog.mainWindow.getCurrentTab(), false);
	}


	private void saveBounds() {
		AppConfig.findWindowBounds = new Rectangle(this.dialog.getBounds());
	}


	@Override
	public final void windowDeactivated(WindowEvent event) {
		this.saveBounds();
	}


	@Override
	public final void windowLostFocus(WindowEvent event) {
		this.saveBounds();
	}

}
