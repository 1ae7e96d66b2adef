/*
 * Enables the alert editor's OK button only while both the To and Subject fields hold non-blank
 * text.
 */
package unnamed;

final class AlertFieldsUpdater implements Runnable {

	private AlertEditorDialog h;
	AlertFieldsUpdater(AlertEditorDialog alertEditorDialog) {
		h = alertEditorDialog;
	}

	public final void run() {
		AlertEditorDialog h1 = h;
		h.okButton.setEnabled(
				!h1.toField.getText().trim().isEmpty() && !h1.subjectField.getText().trim().isEmpty() );
	}
}
