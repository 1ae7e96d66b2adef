package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class ManagerTableDragListener extends MouseMotionAdapter {
    private ManagerPanel3 callback;

    ManagerTableDragListener(ManagerTable table, ManagerPanel3 callback) {
        this.callback = callback;
    }

    @Override
    public final void mouseDragged(MouseEvent event) {
        this.callback.updateDetails();
    }
}
