package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.filechooser.FileFilter;

/**
 * Listener installed on a button used to open a dialog box to select a CSV file.
 * 
 */
final class BrowseCsvListener implements ActionListener {

    /**
     * Reference to the CSV panel associated with this listener.
     */
    private CsvExportPanel panel = null;

    /**
     * Class constructor.
     * @param panel - CSV panel associated with this listener.
     */
    BrowseCsvListener(CsvExportPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        CsvExportPanel panel = this.panel;
        String filter = "csv";
        FileFilter csvFileFilter = new CsvFileFilter(panel);
        String file = panel.chooseExportFile(filter, csvFileFilter);
        if (file != null) {
            panel.fileField.setText(file);
        }
    }
}
