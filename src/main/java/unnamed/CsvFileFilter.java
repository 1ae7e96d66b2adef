package unnamed;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Custom file filter class to accept only those whose extension is .csv.
 * 
 */
final class CsvFileFilter extends FileFilter {

    CsvFileFilter(CsvExportPanel panel) {
    }

    @Override
    public final boolean accept(File f) {
        if (f != null) {
            if (!f.isDirectory() && !f.getAbsolutePath().toLowerCase().endsWith(".csv")) {
                return false;
            }
            return true;
        }

        return false;
    }

    @Override
    public final String getDescription() {
        return "CSV files (*.csv)";
    }

}
