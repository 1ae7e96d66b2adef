package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** MouseListener that handles when the mouse press/release. */
final class SliderPressHandler extends MouseAdapter
{
    /** Reference to the enclosing LevelSlider instance */
    private LevelSlider slider = null;
    
    /**
     * Class constructor.
     *
     * @param levelSlider reference to the enclosing LevelSlider instance
     */
    SliderPressHandler(LevelSlider levelSlider, LevelFilterPanel levelFilterPanel)
    {
        slider = levelSlider;
    }
    
    /** Invoked when the mouse has been released */
    @Override
    public final void mouseReleased(MouseEvent me)
    {
        if (!slider.panel.isEnabled()) { return; }
        
        slider.dragging = false;
        slider.repaint();
    }
    
    /**
     * Invoked when the mouse has been pressed.
     *
     * @param me the mouse event.
     */
    @Override
    public final void mousePressed(MouseEvent me)
    {
        if (!(slider.panel.isEnabled() && me.getButton() == MouseEvent.BUTTON1)) { return; }
        
        final int x = me.getX();
        final int y = me.getY();
            
        slider.dragging = (x > 2 && x < 14 && y > slider.thumbY && y < slider.thumbY + 13);
        slider.repaint();
    }
}
