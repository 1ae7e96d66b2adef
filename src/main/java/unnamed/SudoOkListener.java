/*
 * Handles OK in SftpSudoDialog: it sets the dialog's confirmed flag, then disposes the dialog, so
 * the flag is already set when it closes.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SudoOkListener
		implements ActionListener {
	private SftpSudoDialog dialog;

	SudoOkListener(SftpSudoDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.confirmed = true;
		dialog.dispose();
	}
}
