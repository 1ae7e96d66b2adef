package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener installed on a button used to set the CSV panel field separator to
 * its default value.
 * 
 */
final class DefaultSeparatorListener implements ActionListener {

    /**
     * Reference to the CSV panel associated with this listener.
     */
    private CsvExportPanel panel = null;

    /**
     * Class constructor.
     * @param panel - CSV panel associated with this listener.
     */
    DefaultSeparatorListener(CsvExportPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.panel.separatorBox.getEditor().setItem(
                ExportSettings.localeSeparator() + "");
    }
}
