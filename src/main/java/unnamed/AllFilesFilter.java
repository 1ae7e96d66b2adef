/*
 * File chooser filter that accepts every file, directories included, and labels itself as the
 * choice for all formats.
 */
package unnamed;

import java.io.File;

import javax.swing.filechooser.FileFilter;

final class AllFilesFilter extends FileFilter {
    AllFilesFilter(ShowHiddenChooserPanel showHiddenChooserPanel) {
    }

    @Override
    public final boolean accept(File file) {
        return true;
    }

    @Override
    public final String getDescription() {
        return "All supported formats (auto-detect)  (*.*)";
    }
}
