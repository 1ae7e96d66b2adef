/*
 * Window listener that forwards both the closing event and the closed event to the same close
 * action, so the action runs for either notification.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class CloseWindowAdapter extends WindowAdapter {
    private Runnable closeAction;
    CloseWindowAdapter(TagSettingsDialog dialog, Runnable closeAction) {
        super();
        this.closeAction = closeAction;
    }
    public final void windowClosed(WindowEvent e) {
        // window is closed: perform close action
        closeAction.run();
    }
    public final void windowClosing(WindowEvent e) {
        closeAction.run();
    }
}
