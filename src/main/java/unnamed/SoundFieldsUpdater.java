/*
 * Enables the sound dialog's OK button when the default sound is ticked or the sound file path is
 * non-blank.
 */
package unnamed;

final class SoundFieldsUpdater implements Runnable {

	private SoundAlertDialog h;
	SoundFieldsUpdater(SoundAlertDialog soundAlertDialog) {
		h = soundAlertDialog;
	}

	public final void run() {
		SoundAlertDialog dialog = h;
		boolean d1 = dialog.useDefaultCheckBox.isSelected();
		boolean d2 = dialog.soundFileField.getText().trim().length()!=0;
		dialog.okButton.setEnabled(d1 ||  d2);
	}
}
