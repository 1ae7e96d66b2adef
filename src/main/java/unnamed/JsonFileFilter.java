package unnamed;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Custom file filter class to accept only those whose extension is .json.
 * 
 */
final class JsonFileFilter extends FileFilter {

    JsonFileFilter(JsonExportPanel panel) {
    }

    @Override
    public final boolean accept(File f) {
        if (f != null) {
            if (!f.isDirectory() && !f.getAbsolutePath().toLowerCase().endsWith(".json")) {
                return false;
            }
            return true;
        }

        return false;
    }

    @Override
    public final String getDescription() {
        return "JSON files (*.json)";
    }

}
