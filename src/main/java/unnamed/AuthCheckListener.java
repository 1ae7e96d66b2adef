/*
 * Keeps the mail dialog's login and password fields enabled only while the authentication checkbox
 * is ticked.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class AuthCheckListener implements ItemListener {

	private MailConfigDialog h;
	AuthCheckListener(MailConfigDialog mailConfigDialog) {
		h = mailConfigDialog;
	}

	public final void itemStateChanged(ItemEvent e) {
		h.loginField.setEnabled(h.authCheckBox.isSelected());
		h.passwordField.setEnabled(h.authCheckBox.isSelected());
	}
}
