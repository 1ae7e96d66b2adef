/*
 * A double-click with the left button on the managers table calls openNewManagerDialog, but only
 * when an entry is selected.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ManagerTableDoubleClickListener extends MouseAdapter {
    private ManagerListPanel callback;
    private ManagerTable table;

    ManagerTableDoubleClickListener(ManagerTable table, ManagerListPanel callback) {
        this.table = table;
        this.callback = callback;
    }

    @Override
    public final void mouseClicked(MouseEvent event) {
        // getClickCount must equal 2, so a third rapid click does not fire it again; button 1 is
        // MouseEvent.BUTTON1.
        if (event.getClickCount() == 2 && event.getButton() == 1) if (this.table.getSelectedEntry() != null) this.callback.openNewManagerDialog();
    }
}
