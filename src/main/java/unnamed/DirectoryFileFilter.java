/*
 * Chooser filter that shows directories only, listed under the description "Directories".
 */
package unnamed;

import java.io.File;

import javax.swing.filechooser.FileFilter;

final class DirectoryFileFilter extends FileFilter {

    DirectoryFileFilter(DirectoryChooserAction w) {
        super();
    }

    @Override
    public final boolean accept(File f) {
        // Every non-directory entry, including regular files, is hidden.
        return f.isDirectory();
    }

    @Override
    public final String getDescription() {
        return "Directories";
    }
}
