/*
 * Calls the manager list panel's updateDetails on every mouse-drag event it receives, with no
 * check of the event or the drag position.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class ManagerTableDragListener extends MouseMotionAdapter {
    private ManagerListPanel callback;

    ManagerTableDragListener(ManagerTable table, ManagerListPanel callback) {
        this.callback = callback;
    }

    @Override
    public final void mouseDragged(MouseEvent event) {
        this.callback.updateDetails();
    }
}
