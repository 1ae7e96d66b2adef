package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * OK button of the password prompt: closes the dialog, keeping the entered password.
 */
final class OkAction implements ActionListener {

	private PasswordDialog dialog;

	OkAction(PasswordDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.cancelled = false;
		dialog.dispose();
	}
}
