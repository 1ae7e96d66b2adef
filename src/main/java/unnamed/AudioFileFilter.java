/*
 * File chooser filter that accepts directories, so the user can navigate, and files whose
 * extension is mp3, wav, ogg, mid or au; a null file is rejected.
 */
package unnamed;

import com.tortaria.logmx.util.PathUtils;

import java.io.File;

import javax.swing.filechooser.FileFilter;

final class AudioFileFilter extends FileFilter {
	
	AudioFileFilter(SoundAlertDialog h) {
	}

	public final boolean accept(File f) {
		if (f != null) {
			// Accept directories
			if (f.isDirectory()) {
				return true;
			}
			
			// Get extension
			String extension = PathUtils.fileExtension(f.getName()).toLowerCase();
			if (extension.equals("mp3") || extension.equals("wav") || 
					extension.equals("ogg") || extension.equals("mid") || 
					extension.equals("au")) {
				// Accept audio files
				return true;
			}
			
			// Do not accept others
			return false;
		}
		return false;
	}

	public final String getDescription() {
		return "Audio files (*.mp3, *.wav, *.ogg, *.mid, *.au)";
	}
}
