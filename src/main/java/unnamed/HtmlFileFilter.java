package unnamed;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Custom file filter class to accept only those whose extension is .html.
 * 
 */
final class HtmlFileFilter extends FileFilter {

    HtmlFileFilter(HtmlExportPanel panel) {
    }

    @Override
    public final boolean accept(File f) {
        if (f != null) {
            if (!f.isDirectory() && !f.getAbsolutePath().toLowerCase().endsWith(".html")) {
                return false;
            }
            return true;
        }

        return false;
    }

    @Override
    public final String getDescription() {
        return "HTML files (*.html)";
    }

}
