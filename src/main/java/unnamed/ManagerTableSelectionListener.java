/*
 * Refreshes the manager list panel's details when the table's row selection changes.
 */
package unnamed;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class ManagerTableSelectionListener implements ListSelectionListener {
    private ManagerListPanel callback;

    ManagerTableSelectionListener(ManagerTable table, ManagerListPanel callback) {
        this.callback = callback;
    }

    @Override
    public final void valueChanged(ListSelectionEvent event) {
        // Adjusting events are skipped, so one refresh runs when a selection gesture ends, not one
        // per step.
        if (!event.getValueIsAdjusting()) this.callback.updateDetails();
    }
}
