package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener installed on a button used to set the HTML panel date format to its
 * default value.
 * 
 */
final class HtmlDefaultDateFormatListener implements ActionListener {

    /**
     * Reference to the HTML panel associated with this listener.
     */
    private HtmlExportPanel panel = null;

    /**
     * Class constructor.
     * @param panel - HTML panel associated with this listener.
     */
    HtmlDefaultDateFormatListener(HtmlExportPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.panel.dateFormatField.setText("dd MMM yyyy HH:mm:ss.SSS");
    }
}
