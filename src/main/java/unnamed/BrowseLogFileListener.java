package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.filechooser.FileFilter;

/**
 * Listener installed on a button used to open a dialog box to select a
 * LogMX file to write.
 * 
 */
final class BrowseLogFileListener implements ActionListener {

    /**
     * Reference to the LogMX file panel associated with this listener.
     */
    private LogFileExportPanel panel = null;

    /**
     * Class constructor.
     * @param panel - LogMX file panel associated with this listener.
     */
    BrowseLogFileListener(LogFileExportPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        LogFileExportPanel panel = this.panel;
        String filter = "entries-export";
        FileFilter entriesFileFilter = new EntriesFileFilter(panel);
        String file = panel.chooseExportFile(filter, entriesFileFilter);
        if (file != null) {
            panel.logFileField.setText(file);
        }
    }
}
