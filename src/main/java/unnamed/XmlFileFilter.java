package unnamed;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Custom file filter class to accept only those whose extension is .xml.
 * 
 */
final class XmlFileFilter extends FileFilter {

    XmlFileFilter(XmlSettingsPanel panel) {
    }

    @Override
    public final boolean accept(File f) {
        if (f != null) {
            if (!f.isDirectory() && !f.getAbsolutePath().toLowerCase().endsWith(".xml")) {
                return false;
            }
            return true;
        }

        return false;
    }

    @Override
    public final String getDescription() {
        return "XML files (*.xml)";
    }

}
