package unnamed;

import java.io.File;

import javax.swing.filechooser.FileFilter;

final class AllFilesFilter2 extends FileFilter {

    AllFilesFilter2(ExportDialog2 dialog) {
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
