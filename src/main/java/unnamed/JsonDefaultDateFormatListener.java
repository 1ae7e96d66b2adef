package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener installed on a button used to set the JSON panel date format to its
 * default value.
 * 
 */
final class JsonDefaultDateFormatListener implements ActionListener {

    /**
     * Reference to the JSON panel associated with this listener.
     */
    private JsonExportPanel panel = null;

    /**
     * Class constructor.
     * @param panel - JSON panel associated with this listener.
     */
    JsonDefaultDateFormatListener(JsonExportPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.panel.dateFormatField.setText("dd MMM yyyy HH:mm:ss.SSS");
    }
}
