/*
 * Re-validates the dialog on every change to the user field's text.
 */
package unnamed;

final class UserFieldListener
		implements Runnable {
	private SftpSudoDialog dialog;

	UserFieldListener(SftpSudoDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		dialog.updateFieldStates();
	}
}
