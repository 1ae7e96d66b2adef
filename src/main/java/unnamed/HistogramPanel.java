package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.Popup;
import javax.swing.SwingUtilities;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.util.gui.GuiUtils;

/**
 * <p>
 * Displays the timeline histogram for a view. The timeline data holds entry counts for a fixed number of buckets; this class maps
 * them onto the columns of the panel:
 * 
 * <p>
 * <ul>
 * <li>The histogram panel's width governs the number of columns in the x axis. Each column holds number of entries count as y axis.
 * <li>A column's count is the sum of the counts of all buckets mapped to that column.
 * <li>Whenever the panel is resized then the histogram is recalculated to match the new dimensions.
 * <li>The calculated histogram is cached in order to improve repainting performance.
 * </ul>
 * <p>
 * If the flags or marks specify a given coloring then it is rendered, otherwise the bar is shown in a default color.
 */
public final class HistogramPanel extends JPanel
{
    final ViewModel view;
    int selectedIndex = -1;
    boolean scrolling = false;
    private int rangeStart = -1;
    private int rangeEnd = -1;

    boolean filtering = false;
    int dragStart = -1;
    int dragEnd = -1;

    private int maxCount = 0;
    private int maxIndex = 0;
    private Bin[] bins = null;
    long cacheKey = -1;
    private long cacheWidth = -1;
    private final Object lock = new Object();

    private final Font font;
    private GradientPaint background = null;
    final HistogramMenu menu;
    static Popup popup = null;
    static boolean popupShown = false;

    private static final Paint filterPaint;

    static final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss.SSS yyyy Z");
    private static Color barColor = new Color(107, 171, 221);
    private static final Color selectionColor = new Color(barColor.getRed(), barColor.getGreen(), barColor.getBlue(), 80);
    private static RenderingHints renderingHints;

    static
    {
        renderingHints = new RenderingHints(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
        renderingHints.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // Create paint for filtering hatching
        BufferedImage bufferedImage = new BufferedImage(30, 30, BufferedImage.TYPE_INT_ARGB);
        Graphics2D gg = bufferedImage.createGraphics();
        gg.setColor(new Color(128, 128, 128, 100));
        gg.fillRect(0, 0, 30, 30);
        gg.setColor(new Color(128, 128, 128, 150));
        gg.setStroke(new BasicStroke(5));
        gg.drawLine(0, 10, 10, 0);
        gg.drawLine(0, 25, 25, 0);
        gg.drawLine(0, 40, 40, 0);
        gg.drawLine(0, 55, 55, 0);
        gg.drawLine(0, 70, 70, 0);
        filterPaint = new TexturePaint(bufferedImage, new Rectangle(0, 0, 30, 30));
    }

    /**
     * Creates the panel for a given view.
     * 
     * @param view
     *            The model corresponding to a log view
     */
    public HistogramPanel(ViewModel view)
    {
        this.view = view;
        font = getFont().deriveFont(9f);
        menu = new HistogramMenu(this);
        GuiUtils.addNoOpMouseListener(this);
        addMouseListener(new PanelMouseListener(this));
        addMouseMotionListener(new PanelMotionListener(this));
    }

    /**
     * <p>
     * Converts an histogram index into a relative entry date.
     * 
     * <p>
     * NOTE: The received index corresponds to a coordinate in the histogram panel. The returned date is interpolated linearly between
     * the start and end dates of the timeline, so it will not match any real entry date exactly.
     */
    final Date indexToDate(int index)
    {
        TimelineData data = view.getTimelineData();
        long start = data.startDate.getTime();
        long end = data.endDate.getTime();
        return new Date(start + (index * (end - start) / getWidth()));
    }

    /**
     * Hides the timeline tooltip.
     */
    static void hideTooltip()
    {
        if (popup != null && popupShown)
        {
            popupShown = false;
            popup.hide();
        }
    }

    /**
     * Emptys the timeline tooltip.
     */
    public static void resetTooltip()
    {
        hideTooltip();
        popup = null;
    }

    /**
     * <p>
     * Render histogram in Graphics object.
     * 
     * <p>
     * Note there's an internal cache for calculated histogram data. Everytime the histogram panel changes size, a new histogram needs to
     * be calculated to match the new panel size. However in order to reduce calculation cost the new histogram will be cached for
     * successive calls to painComponent() until the size or the timeline data changes again.
     */
    @Override
    protected final void paintComponent(Graphics graphics)
    {
        TimelineData timeline;
        Graphics2D g = (Graphics2D) graphics;
        int width = getWidth();
        int height = getHeight();

        // Paint gradient background
        if (background == null || background.getPoint2().getY() != height)
        {
            background = new GradientPaint(0.0f, 0.0f, Color.WHITE, 0.0f, height, new Color(200, 200, 200), false);
        }
        g.setPaint(background);
        g.fillRect(0, 0, width, height);

        timeline = view.getTimelineData();
        if (timeline == null || timeline.empty)
        {
            // Nothing to paint yet
            return;
        }

        int[] counts = timeline.bucketCounts;
        short[] flags = timeline.bucketFlags;
        int[] indexes = timeline.bucketEntryIds;
        boolean showMarked = AppConfig.showTimelineMarkedEntries && (timeline.bucketMarks != null);
        boolean showFound = AppConfig.showTimelineFoundEntries && (timeline.bucketMarks != null);

        short flag;
        int count;
        int x;
        int barHeight;
        Bin bin;

        synchronized (lock)
        {
            // Check if histogram needs recalculation for current panel size
            if ((cacheKey != timeline.version) || (cacheWidth != width))
            {
                cacheKey = timeline.version;
                cacheWidth = width;
                maxCount = 0;
                maxIndex = 0;
                bins = new Bin[width];
                bin = null;

                // Recalculate histogram for current panel size
                for (int i = 0; i < 2000; i++)
                {
                    if (counts[i] <= 0)
                    {
                        continue;
                    }
                    x = i * width / 2000;
                    bin = bins[x];
                    if (bin == null)
                    {
                        bin = new Bin(0, indexes[i]);
                        bins[x] = bin;
                    }
                    else if (bin.count == -1)
                    {
                        continue;
                    }

                    bin.count += counts[i];
                    if (bin.count > maxCount)
                    {
                        maxCount = bin.count;
                        maxIndex = x;
                    }

                    if (showMarked && (timeline.bucketMarks[i] == 1))
                    {
                        bin.count = -1;
                        bin.color = GuiUtils.GREEN;
                    }
                    else if (showFound && (timeline.bucketMarks[i] == 2))
                    {
                        bin.count = -1;
                        bin.color = GuiUtils.BLUE;
                    }
                    else if (((flag = flags[i]) == 1) && (bin.color != Color.RED))
                    {
                        bin.color = Color.ORANGE;
                    }
                    else if (flag == 2)
                    {
                        bin.color = Color.RED;
                    }
                }

                updateVisibleRange();
            }

            // Render histogram columns
            bin = null;
            for (int i = 0; i < bins.length; i++)
            {
                bin = bins[i];
                if (bin == null)
                {
                    continue;
                }
                if (bin.count < 0)
                {
                    barHeight = height;
                }
                else
                {
                    barHeight = bin.count * height / maxCount;
                    if (barHeight < 2)
                    {
                        barHeight = 2;
                    }
                }

                g.setColor(bin.color);
                g.drawLine(i, height, i, height - barHeight);
            }

            // Render current selection
            if (selectedIndex >= 0)
            {
                g.setColor(selectionColor);
                g.fillRect(rangeStart, 0, (rangeEnd - rangeStart), height);
            }

            // Render date filtering
            if (dragStart >= 0 && dragEnd >= 0)
            {
                int start;
                int end;
                if (dragStart > dragEnd)
                {
                    start = dragEnd;
                    end = dragStart;
                }
                else
                {
                    start = dragStart;
                    end = dragEnd;
                }

                g.setPaint(filterPaint);

                // Hatch the area before the selected range
                g.fillRect(0, 0, start, height);

                // Hatch the area after the selected range
                g.fillRect(end, 0, width, height);
            }
        }

        if (AppConfig.showTimelineText)
        {
            // Render histogram text
            g.setColor(Color.BLACK);
            g.setFont(font);
            g.setRenderingHints(renderingHints);
            String text = timeline.endDate.toString();
            Rectangle2D bounds = font.getStringBounds(text, g.getFontRenderContext());
            int yPos = (height + (int) bounds.getHeight()) / 2;
            g.drawString(timeline.startDate.toString(), 1, yPos);
            g.drawString(text, width - (int) bounds.getWidth() - 3, yPos);

            text = "Max # entries: " + maxCount;
            bounds = font.getStringBounds(text, g.getFontRenderContext());
            x = maxIndex + 12;
            int textDir = 1;
            if (x + bounds.getWidth() + 4 >= width)
            {
                x = maxIndex - 10 - (int) bounds.getWidth() - 4;
                textDir = -1;
            }
            g.drawString(text, x, 9);
            g.drawPolyline(new int[] { maxIndex, maxIndex + (textDir * 5), maxIndex + (textDir * 10) }, new int[] { 0, 5, 5 }, 3);
        }
    }

    /**
     * @see javax.swing.JComponent#getPreferredSize()
     */
    @Override
    public final Dimension getPreferredSize()
    {
        Dimension size = super.getPreferredSize();
        if (isVisible())
        {
            size.height = 50;
        }
        else
        {
            size.height = 0;
        }
        return size;
    }

    /**
     * @see javax.swing.JComponent#getMaximumSize()
     */
    @Override
    public final Dimension getMaximumSize()
    {
        return getPreferredSize();
    }

    /**
     * Gets the bin value for a given histogram index. This method takes care of synchronizing bin access.
     * 
     * @param index
     *            Histogram index pointing to a column in the panel.
     * @return the value of the column, or of the nearest non-empty column if it is empty, or -1 if all columns are empty
     */
    final int getBinValue(int index)
    {
        synchronized (lock)
        {
            if (bins[index] == null)
            {
                for (int i = index - 1; i < bins.length; i++)
                {
                    if ((i < 0) || (bins[i] == null))
                    {
                        continue;
                    }

                    return bins[i].time;
                }
                for (int i = index - 1; i >= 0; i--)
                {
                    if ((bins[i] == null))
                    {
                        continue;
                    }

                    return bins[i].time;
                }
                return -1;
            }
            return bins[index].time;
        }
    }

    /**
     * <p>
     * Updates the graphic's histogram visible range.
     * 
     * <p>
     * This method locates the first and the last visible histogram indexes corresponding to the currently scrolled region on the log
     * viewing table. By caling this method the histogram is provided with the range of histogram indexes matching the visible rows,
     * which is highlighted when rendering.
     * 
     * <p>
     * The method constraints the visible range so if solely one histogram column is visible, then the histogram range returned will
     * be of about six columns (as a minimum), not allowing the range being smaller so it's always noticeable within the histogram.
     */
    public final void updateVisibleRange()
    {
        if (bins == null)
        {
            return;
        }

        LogTable logTable = view.getLogTable();
        int count = logTable.getModel().getRowCount();
        if (count == 0)
        {
            rangeEnd = 0;
            rangeStart = 0;
        }
        else
        {
            JViewport viewPort = view.getScrollPane().getViewport();
            Rectangle curRect = viewPort.getViewRect();
            Point p = new Point(0, curRect.y);
            int firstVisible = logTable.rowAtPoint(p);
            // The arbitray -4, is to make sure that in case the last row is pointing at the edge between the first one not visible, we
            // get just the one that is visible.
            p.y += curRect.height - 4;
            int lastVisible = logTable.rowAtPoint(p);
            if (lastVisible == -1)
            {
                lastVisible = count - 1;
            }

            LogEntry logEntry = (LogEntry) logTable.getModel().getValueAt(firstVisible, -1);
            LogEntry logEntry2 = (LogEntry) logTable.getModel().getValueAt(lastVisible, -1);
            synchronized (lock)
            {
                rangeStart = indexForTime(logEntry.getId());
                rangeEnd = indexForTime(logEntry2.getId());
                int newRangeStart = rangeStart;
                for (int i = rangeStart - 1; i >= 0 && bins[i] == null; i--)
                {
                    newRangeStart = i;
                }
                rangeStart = newRangeStart;

                int newRangeEnd = rangeEnd;
                for (int i = rangeEnd + 1; i < bins.length && bins[i] == null; i++)
                {
                    newRangeEnd = i;
                }
                rangeEnd = newRangeEnd;
            }

            // Very small visible areas will make the scrolling hard to see, so policy is to make the minimum width to 6 pixels
            int width = rangeEnd - rangeStart;
            if (width < 6)
            {
                rangeStart -= (6 - width) / 2;
                rangeEnd += (6 - width) / 2;
            }
        }
    }

    /**
     * Resets the histogram expecting it will be redrawn in a future paintComponent() call.
     */
    public final void scheduleReset()
    {
        SwingUtilities.invokeLater(new ResetTask(this));
    }

    /**
     * Update visible range and repaint.
     */
    public final void refresh()
    {
        updateVisibleRange();
        repaint();
    }

    /**
     * <p>
     * Gets the histogram index corresponding to a given entry index.
     * 
     * <p>
     * The returned index is the one of the last non-empty column whose value is not greater than the given entry index.
     * 
     * @return -1 if no column is found for the given entry index.
     */
    private int indexForTime(int entryIndex)
    {
        synchronized (lock)
        {
            int last = bins.length;
            int result = -1;
            for (int i = 0; i < last; i++)
            {
                if (bins[i] == null)
                {
                    continue;
                }

                if (bins[i].time > entryIndex)
                {
                    return result;
                }

                result = i;
            }

            Bin bin = bins[last - 1];
            return ((bin == null) || (entryIndex < bin.time)) ? result : last - 1;
        }
    }

    /**
     * <p>
     * Synchronizes the context menu with the configuration.
     * 
     * <p>
     * If the view reports that the timeline is outdated, then a histogram recalculation is scheduled.
     */
    public final void refreshState()
    {
        menu.syncChecks();
        if (view.isTimelineOutdated())
        {
            scheduleReset();
        }
    }
}
