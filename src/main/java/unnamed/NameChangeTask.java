/*
 * Runnable for name edits: enables OK only when the trimmed name is non-empty, then refreshes the
 * preview.
 */
package unnamed;

final class NameChangeTask implements Runnable {
	private LevelEditorDialog dialog;

	NameChangeTask(LevelEditorDialog dialog) {
		this.dialog = dialog;
	}

	public final void run() {
		dialog.okButton.setEnabled(
			!dialog.nameField.getText().trim().equals(""));
		dialog.updatePreview();
	}
}
