/*
 * Treats both the closing and the closed window event as a cancel of the new-parser dialog. Each
 * marks the dialog cancelled, tells the selected tab its input changed, hides the dialog and wakes
 * the thread blocked in showDialog.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DialogWindowListener extends WindowAdapter {
    private NewParserDialog dialog;

    DialogWindowListener(NewParserDialog dialog) {
        this.dialog = dialog;
    }

    public final void windowClosed(WindowEvent e) {
        // Set before notifyAll, so the woken showDialog already sees it and returns null.
        this.dialog.cancelled = true;
        synchronized (NewParserDialog.lock) {
            ((ParserTypePanel) this.dialog.tabbedPane.getSelectedComponent()).onInputChanged();
            this.dialog.setVisible(false);
            NewParserDialog.lock.notifyAll();
        }
    }

    public final void windowClosing(WindowEvent e) {
        this.dialog.cancelled = true;
        synchronized (NewParserDialog.lock) {
            ((ParserTypePanel) this.dialog.tabbedPane.getSelectedComponent()).onInputChanged();
            this.dialog.setVisible(false);
            NewParserDialog.lock.notifyAll();
        }
    }
}
