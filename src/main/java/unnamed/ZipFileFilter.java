/*
 * File chooser filter that accepts directories, so they can be navigated, and files whose absolute
 * path ends in ".zip" in any letter case.
 */
package unnamed;

import java.io.File;

import javax.swing.filechooser.FileFilter;

final class ZipFileFilter extends FileFilter {
    ZipFileFilter(BugReportDialog dialog) {
    }

    public final boolean accept(File f) {
        // A null file is rejected.
        if (f != null) {
            if (f.isDirectory())
                return true;

            if (f.getAbsolutePath().toLowerCase().endsWith(".zip"))
                return true;
        }

        return false;
    }

    public final String getDescription() {
        return "ZIP report files (*.zip)";
    }
}
