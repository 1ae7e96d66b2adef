/*
 * Each tab change queues a TabChangeTask with invokeLater, running it after the current event; the
 * task receives this listener, whose currentTab starts null.
 */
package unnamed;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ParserTabChangeListener implements ChangeListener {
    ParserTypePanel currentTab;
    final NewParserDialog dialog;

    ParserTabChangeListener(NewParserDialog dialog) {
        this.dialog = dialog;
        this.currentTab = null;
    }

    public final void stateChanged(ChangeEvent e) {
        SwingUtilities.invokeLater(new TabChangeTask(this));
    }
}
