package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.filechooser.FileFilter;

/**
 * Listener installed on a button used to open a dialog box to select a JSON file.
 * 
 */
final class BrowseJsonListener implements ActionListener {

    /**
     * Reference to the JSON panel associated with this listener.
     */
    private JsonExportPanel panel = null;

    /**
     * Class constructor.
     * @param panel - JSON panel associated with this listener.
     */
    BrowseJsonListener(JsonExportPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        JsonExportPanel panel = this.panel;
        String filter = "json";
        FileFilter jsonFileFilter =
                new JsonFileFilter(panel);
        String file = panel.chooseExportFile(filter, jsonFileFilter);
        if (file != null) {
            panel.jsonFileField.setText(file);
        }
    }
}
