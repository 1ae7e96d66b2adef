package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Listener installed on a label that is used to display help about date format.
 * 
 */
final class DateHelpListener extends MouseAdapter {

    /**
     * Reference to the panel which includes label this listener is installed on.
     */
    private FileExportPanel panel = null;

    /**
     * Class constructor.
     * @param panel - panel which includes label this listener is installed on.
     */
    DateHelpListener(FileExportPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        String msg = HelpDialogs.dateFormatPage;
        HelpDialogs.showHelp(this.panel.owner, "Date formats", msg);
    }
}
