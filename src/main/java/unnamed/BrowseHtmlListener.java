package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.filechooser.FileFilter;

/**
 * Listener installed on a button used to open a dialog box to select a HTML file.
 * 
 */
final class BrowseHtmlListener implements ActionListener {

    /**
     * Reference to the HTML panel associated with this listener.
     */
    private HtmlExportPanel panel = null;

    /**
     * Class constructor.
     * @param panel - HTML panel associated with this listener.
     */
    BrowseHtmlListener(HtmlExportPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        HtmlExportPanel panel = this.panel;
        String filter = "html";
        FileFilter htmlFileFilter =
                new HtmlFileFilter(panel);
        String file = panel.chooseExportFile(filter, htmlFileFilter);
        if (file != null) {
            panel.htmlFileField.setText(file);
        }
    }
}
