/*
 * Chooser filter that accepts only directories and lists them under the description "Directories";
 * the constructor ignores its argument.
 */
package unnamed;

import java.io.File;

import javax.swing.filechooser.FileFilter;

final class DirectoryFilter extends FileFilter {
	DirectoryFilter(BrowseAction owner) {
	}

	// Implementation of the abstract methods
	@Override
	public final boolean accept(File f) {
		return f.isDirectory();
	}

	@Override
	public final String getDescription() {
		return "Directories";
	}
}
