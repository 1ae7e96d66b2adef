package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class DragListener5 extends MouseMotionAdapter {
    private IdePluginsDialog dialog;

    DragListener5(ParserTable2 parent, IdePluginsDialog dialog) {
        this.dialog = dialog;
    }

    public final void mouseDragged(MouseEvent e) {
        this.dialog.updateButtonStates();
    }
}
