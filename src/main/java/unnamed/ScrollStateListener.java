/*
 * Change listener that applies the entry limit again each time its source changes, by passing the
 * panel to the static AutoRefreshPanel.applyEntryLimit.
 */
package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ScrollStateListener implements ChangeListener {
    private AutoRefreshPanel autoRefreshPanel;

    ScrollStateListener(final AutoRefreshPanel autoRefeshPanel) {
        this.autoRefreshPanel = autoRefeshPanel;
    }

    @Override
    public final void stateChanged(final ChangeEvent e) {
        AutoRefreshPanel.applyEntryLimit(autoRefreshPanel);
    }
}
