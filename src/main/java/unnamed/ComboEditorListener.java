/*
 * Re-validates the dialog through updateFieldStates whenever the combo's editor text changes.
 */
package unnamed;

final class ComboEditorListener
		implements Runnable {
	private SftpSudoDialog dialog;

	ComboEditorListener(SftpSudoDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		dialog.updateFieldStates();
	}
}
