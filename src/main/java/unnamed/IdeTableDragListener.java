/*
 * On each mouse drag event it receives, updates the plugins dialog's button states so they follow
 * the changing selection.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class IdeTableDragListener extends MouseMotionAdapter {
    private IdePluginsDialog dialog;

    IdeTableDragListener(IdePluginTable parent, IdePluginsDialog dialog) {
        this.dialog = dialog;
    }

    public final void mouseDragged(MouseEvent e) {
        this.dialog.updateButtonStates();
    }
}
