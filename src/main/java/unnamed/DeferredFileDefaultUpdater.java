/*
 * Runs when DefaultSoundToggleListener finds the default sound turned off with no file set. It
 * opens the same audio file chooser as the Browse button and writes the approved file's absolute
 * path into the sound file field.
 */
package unnamed;

import com.tortaria.logmx.LogMX;

import java.io.File;

import javax.swing.JFileChooser;

final class DeferredFileDefaultUpdater implements Runnable {

	private DefaultSoundToggleListener h;
	DeferredFileDefaultUpdater(DefaultSoundToggleListener defaultSoundToggleListener) {
		h = defaultSoundToggleListener;
	}

	public final void run() {
    	SoundAlertDialog dialog = h.dialog;
    	
		// Display a file chooser dialog
		KeyAwareFileChooser fc = new KeyAwareFileChooser(Application.currentFileDirectory(true));
		fc.setDialogTitle("Choose a sound file...");
		fc.setAcceptAllFileFilterUsed(false);
		// The field was empty when this was scheduled, so the chooser usually starts in the user
		// directory; text typed in the meantime is preselected instead.
		if (dialog.soundFileField.getText().length() == 0 ) {
			fc.setCurrentDirectory(new File(LogMX.getUserDir()));
		} else {
			fc.setSelectedFile(new File(dialog.soundFileField.getText()));
		}

		// Add the audio files filter
		fc.setFileFilter(new AudioFileFilter(dialog));
		
		// Show the dialog
		if (fc.showDialog(dialog, "OK")==JFileChooser.APPROVE_OPTION) {
			// If the user cancels, the path stays empty and OK stays disabled unless the default
			// checkbox is ticked again.
			File f = fc.getSelectedFile();
			dialog.soundFileField.setText(f.getAbsolutePath());
		}
	}
}
