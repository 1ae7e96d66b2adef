/*
 * Stops the About dialog's animation thread on both windowClosing and windowClosed; a repeated
 * stop just clears the flag again and notifies.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DialogCloseListener extends WindowAdapter {
	private AboutDialog dialog;

	DialogCloseListener(AboutDialog dialog) {
		this.dialog = dialog;
	}

	public final void windowClosed(WindowEvent e) {
		dialog.animationThread.stopAnimation();
	}

	public final void windowClosing(WindowEvent e) {
		dialog.animationThread.stopAnimation();
	}
}
