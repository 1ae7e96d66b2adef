/*
 * File chooser filter that shows directories, so the user can still navigate, and files whose path
 * ends in .xml in any letter case; null is rejected.
 */
package unnamed;

import java.io.File;

import javax.swing.filechooser.FileFilter;

final class FileChooserCallback extends FileFilter {

	FileChooserCallback(XmlSettingsPanel owner) {
	}

	public final boolean accept(File f) {
		if (f == null) return false;
            if (f.isDirectory() ||
            	f.getAbsolutePath().toLowerCase().endsWith(".xml")) {
            	return true;
            }
        return false;
	}

	public final String getDescription() {
		return "XML files (*.xml)";
	}
}
