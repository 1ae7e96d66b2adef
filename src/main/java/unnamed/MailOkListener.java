/*
 * OK handler of the mail configuration: finish(false) encrypts the password and saves all fields.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MailOkListener implements ActionListener {

	private MailConfigDialog h;
	MailOkListener(MailConfigDialog mailConfigDialog) {
		h = mailConfigDialog;
	}

	public final void actionPerformed(ActionEvent e) {
		h.finish(false);
	}
}
