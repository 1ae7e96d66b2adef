package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;

import javax.swing.SwingUtilities;

/**
 * Listener called for mouse events on the timeline histogram. This listener dispatches mouse events to corresponding internal listener
 * methods.
 * 
 */
final class PanelMouseListener extends MouseAdapter
{
    final HistogramPanel panel;

    PanelMouseListener(HistogramPanel panel)
    {
        this.panel = panel;
    }

    /**
     * <p>
     * Mouse button pressed on the histogram: one of the following options:
     * 
     * <p>
     * <ul>
     * <li>Scroll histogram: mouse left button.
     * <li>[Initiate] Filter data (by containing specific date-times): mouse right button.
     * </ul>
     */
    @Override
    public final void mousePressed(MouseEvent event)
    {
        TimelineData timeline = panel.view.getTimelineData();
        if ((timeline == null) || timeline.empty)
        {
            // Nothing to drag yet
            return;
        }

        int x = event.getX();
        if (x < 0)
        {
            x = 0;
        }
        else if (x >= panel.getWidth())
        {
            x = panel.getWidth() - 1;
        }

        if (event.getButton() != 1)
        {
            if (SwingUtilities.isRightMouseButton(event))
            {
                panel.dragStart = x;
            }
            return;
        }

        panel.selectedIndex = x;
        int index = panel.getBinValue(panel.selectedIndex);
        if (index >= 0)
        {
            MainWindow.getInstance().getFileController().goToEntryId(index);
        }
        panel.updateVisibleRange();
        panel.repaint();
    }

    /**
     * <p>
     * Mouse button released.
     * 
     * <p>
     * Finish all transactions started by pressing down mouse buttons.
     * 
     * @see #mousePressed(MouseEvent)
     */
    @Override
    public final void mouseReleased(MouseEvent event)
    {
        if (panel.filtering)
        {
            int dragMinIndex = Math.min(panel.dragStart, panel.dragEnd);
            int dragMaxIndex = Math.max(panel.dragStart, panel.dragEnd);

            Date newStart = panel.indexToDate(dragMinIndex);
            Date newEnd = panel.indexToDate(dragMaxIndex);

            MainWindow.getInstance().getFileController().showTimeRange(panel.view, newStart, newEnd);

            panel.dragStart = panel.dragEnd = -1;
            panel.repaint();
        }
        panel.filtering = false;
        panel.scrolling = false;
    }

    /**
     * Mouse button clicked (pressed and released without draging). It displays a context menu.
     * 
     * @see #mouseReleased(MouseEvent)
     */
    @Override
    public final void mouseClicked(MouseEvent event)
    {
        if (!SwingUtilities.isRightMouseButton(event))
        {
            return;
        }

        HistogramPanel.hideTooltip();
        // Show menu later on the event queue
        SwingUtilities.invokeLater(new MenuShowTask(this, event));
    }

    /**
     * Mouse pointer leaves the histogram area. Hide any tool tip.
     */
    @Override
    public final void mouseExited(MouseEvent event)
    {
        HistogramPanel.hideTooltip();
    }
}
