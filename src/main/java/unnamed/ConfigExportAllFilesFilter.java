/*
 * File filter that accepts every file and appears as "All files (*.*)" in the export chooser's
 * filter list.
 */
package unnamed;

import java.io.File;

import javax.swing.filechooser.FileFilter;

final class ConfigExportAllFilesFilter extends FileFilter {

    ConfigExportAllFilesFilter(ConfigExportDialog dialog) {
        super();
    }

    @Override
    public final boolean accept(File f) {
        return true;
    }

    @Override
    public final String getDescription() {
        return "All files (*.*)";
    }
}
