/*
 * Browse handler of the sound alert dialog. It opens a file chooser limited to audio files and
 * writes the chosen file's absolute path into the sound file field, which re-checks the OK button.
 */
package unnamed;

import com.tortaria.logmx.LogMX;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

final class BrowseSoundListener implements ActionListener {
	
	private SoundAlertDialog h;
	BrowseSoundListener(SoundAlertDialog soundAlertDialog) {
		h = soundAlertDialog;
	}

	public final void actionPerformed(ActionEvent e) {
    	SoundAlertDialog dialog = h;
    	
		// Display a file chooser dialog
		KeyAwareFileChooser fc = new KeyAwareFileChooser(Application.currentFileDirectory(true));
		fc.setDialogTitle("Choose a sound file...");
		fc.setAcceptAllFileFilterUsed(false);
		// With an empty field the chooser starts in the user directory; otherwise it preselects
		// the current path, which also opens that file's folder.
		if (dialog.soundFileField.getText().length() == 0 ) {
			fc.setCurrentDirectory(new File(LogMX.getUserDir()));
		} else {
			fc.setSelectedFile(new File(dialog.soundFileField.getText()));
		}

		// Add the audio files filter
		fc.setFileFilter(new AudioFileFilter(dialog));
		
		// Show the dialog
		if (fc.showDialog(dialog, "OK")==JFileChooser.APPROVE_OPTION) {
			// Cancelling the chooser leaves the field unchanged.
			File f = fc.getSelectedFile();
			dialog.soundFileField.setText(f.getAbsolutePath());

		}
	}
}
