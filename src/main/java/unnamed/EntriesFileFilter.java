/*
 * Lets a save dialog show directories and files ending in .entries-export, ignoring case;
 * chooseExportFile also calls accept to decide whether to append that extension.
 */
package unnamed;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Custom file filter class to accept only those whose extension is
 * .entries-export.
 * 
 */
final class EntriesFileFilter extends FileFilter {

    EntriesFileFilter(LogFileExportPanel panel) {
    }

    @Override
    public final boolean accept(File f) {
        if (f != null) {
            // Directories pass so the user can browse into them; for example, Data.ENTRIES-EXPORT
            // is accepted.
            if (!f.isDirectory()
                    && !f.getAbsolutePath().toLowerCase()
                            .endsWith(".entries-export")) {
                return false;
            }
            return true;
        }

        return false;
    }

    @Override
    public final String getDescription() {
        return "Exported files (*.entries-export)";
    }

}
