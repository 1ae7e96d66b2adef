package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import com.tortaria.logmx.util.gui.GuiUtils;

/** MouseMotionListener that handles when the mouse moves or is dragged. */
final class SliderMotionHandler extends MouseMotionAdapter
{
    /** Reference to the enclosing LevelSlider instance */
    private LevelSlider slider = null;

    /**
     * Class constructor.
     *
     * @param levelSlider reference to the enclosing LevelSlider instance
     */
    SliderMotionHandler(LevelSlider levelSlider, LevelFilterPanel levelFilterPanel)
    {
        slider = levelSlider;
    }

    /**
     * Invoked when the mouse is moved.
     *
     * @param me the mouse event.
     */
    @Override
    public final void mouseMoved(MouseEvent me)
    {
        if (!slider.panel.isEnabled()) { return; }
        
        final int x = me.getX();
        final int y = me.getY();
        
        if (x > 2 && x < 14 && y > slider.thumbY && y < slider.thumbY + 13)
        {
            slider.setCursor(GuiUtils.N_RESIZE_CURSOR);
        }
        else
        {
            slider.setCursor(GuiUtils.DEFAULT_CURSOR);
        }
    }

    /**
     * Invoked when the mouse is dragged.
     *
     * @param me the mouse event.
     */
    @Override
    @SuppressWarnings("boxing")
    public final void mouseDragged(MouseEvent me)
    {
        if (!(slider.dragging && slider.panel.isEnabled())) { return; }

        final int minY = (int) (((double) slider.getHeight() / slider.panel.labels.length) / 2.0);
        final int colHeight = slider.getHeight() / slider.panel.labels.length;

        final int logLevelIdx = ((me.getY() + minY) - (colHeight / 2)) / colHeight;
        final int newIdx = Math.max(1, Math.min(slider.panel.count, slider.panel.labels.length - logLevelIdx));
        slider.panel.setSelection(newIdx, true);
    }
}
