/*
 * Plays the sound the dialog currently describes, without saving it: the system beep through
 * AppUtils.beep2 when the default checkbox is ticked, otherwise the file in the path field through
 * SoundPlayer.
 */
package unnamed;

import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.DialogUtils;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TestSoundListener implements ActionListener {

	private SoundAlertDialog h;
	TestSoundListener(SoundAlertDialog soundAlertDialog) {
		h = soundAlertDialog;
	}

	public final void actionPerformed(ActionEvent e) {

		// Check what to do
		SoundAlertDialog dialog = h;
		if (dialog.useDefaultCheckBox.isSelected()) {
			AppUtils.beep2();

		} else {
			// The wait cursor is reset in finally, so it is restored whether play returns or
			// throws; the untrimmed field text is passed as it stands.
			try {
				// Wait cursor
				dialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				
				// Play the sound file
				SoundPlayer.getInstance().play(dialog.soundFileField.getText());
				
			} catch (Exception ex) {
				// Cannot play the sound
				DialogUtils.showError("Error while playing sound.\n\n"+AppUtils.describeException(ex), dialog);
				
			} finally {
				// Restore cursor
				dialog.setCursor(Cursor.getDefaultCursor());
			}
		}
	}
}
