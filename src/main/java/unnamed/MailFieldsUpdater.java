/*
 * Enables the mail dialog's OK button only while the sender and host are non-blank and the port
 * parses as a decimal int.
 */
package unnamed;

final class MailFieldsUpdater implements Runnable {

	private MailConfigDialog h;
	MailFieldsUpdater(MailConfigDialog mailConfigDialog) { h = mailConfigDialog; }

	public final void run() {
		MailConfigDialog h1 = h;
		h.okButton.setEnabled(
		    h1.fromField.getText().trim().length() != 0 &&
		    h1.hostField.getText().trim().length() != 0);
		try {
			Integer.parseInt(h1.portField.getText().trim(), 10);
		} catch (NumberFormatException e) {
			h1.okButton.setEnabled(false);
		}
	}
}
