package unnamed;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File filter to only display directories.
 */
final class DefaultDirFileFilter
		extends FileFilter {

	/**
	 * Constructor.
	 *
	 * @param owner The owner of this filter.
	 */
	DefaultDirFileFilter( BrowseDirectoryListener owner ) {
	}

	@Override
	public final boolean accept( File f ) {

		return f.isDirectory();
	}

	@Override
	public final String getDescription() {

		return "Directories";
	}
}
