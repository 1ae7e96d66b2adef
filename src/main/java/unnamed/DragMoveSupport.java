package unnamed;

import javax.swing.JComponent;
import javax.swing.event.MouseInputListener;

import com.tortaria.logmx.util.gui.GuiUtils;

/**
 * Support for dragging a component by specifying a <br>
 * drag handle.
 */
public final class DragMoveSupport {

    final JComponent component;

    private MouseInputListener dragListener = null;

    /**
     * @param component Component that will move on mouse drag.
     */
    public DragMoveSupport(JComponent component) {
        this.component = component;
    }

    /**
     * @param handle Component used as drag handle.
     */
    public final void install(JComponent handle) {
        handle.setCursor(GuiUtils.MOVE_CURSOR);

        handle.addMouseListener(getDragListener(handle));
        handle.addMouseMotionListener(getDragListener(handle));
    }

    private MouseInputListener getDragListener(JComponent handle) {

        if (dragListener == null) {
            dragListener = new DragMoveListener(this, handle);
        }
        return dragListener;
    }
}
