/*
 * Button action that makes the auto-refresh panel reload its entries through reloadEntries; it
 * holds only the panel reference.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshListener implements ActionListener {
    private AutoRefreshPanel autoRefreshDialog;

    RefreshListener(final AutoRefreshPanel autoRefreshDialog) {
        this.autoRefreshDialog = autoRefreshDialog;	
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        autoRefreshDialog.reloadEntries();
    }
}
