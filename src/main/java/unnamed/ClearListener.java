/*
 * Button action that only calls refreshLimitState on the auto-refresh panel; it keeps no state of
 * its own.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearListener implements ActionListener {
    private AutoRefreshPanel autoRefreshPanel;

    ClearListener(final AutoRefreshPanel autoRefreshPanel) {
        this.autoRefreshPanel = autoRefreshPanel;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        autoRefreshPanel.refreshLimitState();
    }
}
