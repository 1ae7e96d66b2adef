/*
 * Handles mouse motion over the timeline histogram. A right-button drag moves dragEnd, extending
 * the date filter range that PanelMouseListener.mousePressed began. Any other drag moves the
 * selection and sends the log view to the entry id of the column under the cursor. Both drags and
 * plain moves then replace the shared static tooltip popup, which shows the interpolated date, or
 * the date range while filtering. Moves are ignored while the context menu is visible.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Date;

import javax.swing.JToolTip;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import java.awt.Point;

/**
 * Listener called for mouse move/drag events on the timeline histogram. This listener dispatches mouse events to corresponding
 * internal listener methods.
 * 
 */
final class PanelMotionListener extends MouseMotionAdapter
{
    private HistogramPanel panel;

    PanelMotionListener(HistogramPanel panel)
    {
        this.panel = panel;
    }

    /**
     * Mouse dragged on the histogram.
     * 
     * @see PanelMouseListener
     * @see #mouseMoved(MouseEvent).
     */
    @Override
    public final void mouseDragged(MouseEvent event)
    {
        TimelineData timeline = panel.view.getTimelineData();
        if ((timeline == null) || timeline.empty)
        {
            // Nothing to drag yet
            return;
        }
        int x = event.getX();
        // A drag can leave the panel, so x is clamped to a column index. For example, with width
        // 300 a drag at -20 gives 0 and one at 450 gives 299.
        if (x < 0)
        {
            x = 0;
        }
        else if (x >= panel.getWidth())
        {
            x = panel.getWidth() - 1;
        }

        // Start dragging
        if (SwingUtilities.isRightMouseButton(event))
        {
            // Setting filtering makes mouseReleased apply the range from dragStart to dragEnd as a
            // time filter. It also makes the tooltip show a range rather than a single date.
            panel.filtering = true;
            panel.dragEnd = x;
        }
        else
        {
            panel.scrolling = true;
            panel.selectedIndex = x;
            // getBinValue gives the entry id stored for this column, or for a nearby non-empty
            // column, and -1 when every column is empty. On -1 no navigation happens.
            int index = panel.getBinValue(panel.selectedIndex);
            if (index >= 0)
            {
                MainWindow.getInstance().getFileController().goToEntryId(index);
            }
        }
        // Repaints so the new selection band or the filter hatching becomes visible.
        panel.repaint();

        // Show tooltip information
        timeline = panel.view.getTimelineData();
        if ((timeline != null) && !timeline.empty)
        {
            Date date = panel.indexToDate(x);
            String text;
            // SimpleDateFormat is not thread-safe, so the shared static formatter is locked while
            // it formats.
            synchronized (HistogramPanel.dateFormat)
            {
                text = HistogramPanel.dateFormat.format(date);
                if (panel.filtering)
                {
                    // The date further to the left comes first. For example, dragStart 200 with x
                    // 50 gives date(50) to date(200).
                    if (panel.dragStart > x)
                    {
                        // Oldest date goes first
                        text += "<BR>to<BR>" + HistogramPanel.dateFormat.format(panel.indexToDate(panel.dragStart));
                    }
                    else
                    {
                        // Oldest date goes first
                        text = HistogramPanel.dateFormat.format(panel.indexToDate(panel.dragStart)) + "<BR>to<BR>" + text;
                    }
                }
            }

            // Usage hints appear only while no drag is in progress; mouseReleased clears both
            // flags.
            boolean addHint = (!panel.filtering && !panel.scrolling);
            String textWithTips = "<HTML>" + text
                    + (addHint ? "<BR><B>Mouse left button drag</B> to scroll entries<BR><B>Mouse right button drag</B> to filter by date"
                            : "") + "</HTML>";

            JToolTip toolTip = panel.createToolTip();
            toolTip.setTipText(textWithTips);
            PopupFactory popupFactory = PopupFactory.getSharedInstance();
            Point point = panel.getLocationOnScreen();
            point.x += x;
            point.y += event.getY() + 30;
            // Do not let tip paint out of panel area
            int diff = panel.getWidth() - x - toolTip.getPreferredSize().width;
            if (diff < 0)
            {
                point.x += diff;
            }
            // The old popup must be hidden before its static reference is overwritten, or it would
            // stay on screen with nothing left to hide it.
            HistogramPanel.hideTooltip();
            HistogramPanel.popup = popupFactory.getPopup(panel, toolTip, point.x, point.y);
            HistogramPanel.popupShown = true;
            HistogramPanel.popup.show();
        }
    }

    /**
     * Mouse moved on the histogram and the context menu is not already being displayed.
     * 
     * @see PanelMouseListener
     * @see #mouseDragged(MouseEvent).
     */
    @Override
    public final void mouseMoved(MouseEvent event)
    {
        // No tooltip is shown while the context menu is open, so it cannot cover the menu.
        if (panel.menu.isVisible())
        {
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

        TimelineData timeline = panel.view.getTimelineData();
        if ((timeline == null) || timeline.empty)
        {
            // Nothing to move over yet
            return;
        }

        // Show tooltip information
        Date date = panel.indexToDate(x);
        String text;
        synchronized (HistogramPanel.dateFormat)
        {
            text = HistogramPanel.dateFormat.format(date);
            if (panel.filtering)
            {
                if (panel.dragStart > x)
                {
                    // Oldest date goes first
                    text += "<BR>to<BR>" + HistogramPanel.dateFormat.format(panel.indexToDate(panel.dragStart));
                }
                else
                {
                    // Oldest date goes first
                    text = HistogramPanel.dateFormat.format(panel.indexToDate(panel.dragStart)) + "<BR>to<BR>" + text;
                }
            }
        }

        boolean addHint = (!panel.filtering && !panel.scrolling);
        String textWithTips = "<HTML>" + text
                + (addHint ? "<BR><B>Mouse left button drag</B> to scroll entries<BR><B>Mouse right button drag</B> to filter by date"
                        : "") + "</HTML>";

        JToolTip toolTip = panel.createToolTip();
        toolTip.setTipText(textWithTips);
        PopupFactory popupFactory = PopupFactory.getSharedInstance();
        Point point = panel.getLocationOnScreen();
        point.x += x;
        point.y += event.getY() + 30;
        // Do not let tip paint out of panel area
        int diff = panel.getWidth() - x - toolTip.getPreferredSize().width;
        if (diff < 0)
        {
            point.x += diff;
        }
        HistogramPanel.hideTooltip();
        HistogramPanel.popup = popupFactory.getPopup(panel, toolTip, point.x, point.y);
        HistogramPanel.popupShown = true;
        HistogramPanel.popup.show();
    }
}
