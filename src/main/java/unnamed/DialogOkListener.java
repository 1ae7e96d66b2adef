/*
 * Closes the applications dialog as accepted by setting confirmed before hiding it, so showDialog
 * stores the edited list.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogOkListener implements ActionListener {
	private ExternalAppsDialog dialog;

	DialogOkListener(ExternalAppsDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		this.dialog.confirmed = true;
		this.dialog.setVisible(false);
	}
}
