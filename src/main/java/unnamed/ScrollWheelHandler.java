package unnamed;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

/** MouseWheelListener to handle mouse wheel events. */
final class ScrollWheelHandler implements MouseWheelListener
{
    /** Reference to the enclosing LevelFilterPanel instance */
    private LevelFilterPanel panel = null;

    /**
     * Class constructor.
     *
     * @param levelFilterPanel reference to the enclosing LevelFilterPanel instance
     */
    ScrollWheelHandler(LevelFilterPanel levelFilterPanel)
    {
        panel = levelFilterPanel;
    }

    /**
     * This method is called when the mouse wheel has been scrolled
     *
     * @param mwe the MouseWheelEvent
     */
    @Override
    public final void mouseWheelMoved(MouseWheelEvent mwe)
    {
        if (!panel.isEnabled()) { return; }

        final int sign = (mwe.getWheelRotation() < 0) ? 1 : -1;

        final int newIndex = panel.getSelectedIndex() + sign;
        if (newIndex > 0 && newIndex <= panel.count)
        {
            panel.setSelection(newIndex, true);
        }
    }
}
