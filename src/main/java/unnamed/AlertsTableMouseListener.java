/*
 * Opens the editor for the selected alert on a double left-click, by clicking the dialog's Edit
 * button.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class AlertsTableMouseListener extends MouseAdapter {
    private AlertsDialog alertsDialog;

    AlertsTableMouseListener(AlertsDialog alertsDialog) {
        this.alertsDialog = alertsDialog;
    }

    @Override
    public final void mouseClicked(final MouseEvent e) {
        // The selected-row check keeps a double-click from opening the editor when no row is
        // selected.
        if (e.getClickCount() == 2 && e.getButton() == MouseEvent.BUTTON1
                && alertsDialog.table.getSelectedRow() != -1) {
            alertsDialog.editButton.doClick();
        }
    }
}
