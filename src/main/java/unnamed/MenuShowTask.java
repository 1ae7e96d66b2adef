package unnamed;

import java.awt.event.MouseEvent;

/**
 * Event dispatching task showing the histogram context menu at the position of a mouse event.
 */
final class MenuShowTask implements Runnable
{
    private MouseEvent event;

    private PanelMouseListener listener;

    MenuShowTask(PanelMouseListener listener, MouseEvent event)
    {
        this.listener = listener;
        this.event = event;
    }

    @Override
    public final void run()
    {
        listener.panel.menu.show(listener.panel, event.getX(), event.getY());
    }
}
