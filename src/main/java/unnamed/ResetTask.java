/*
 * Invalidates the panel's bin cache and repaints, so the next paintComponent rebuilds the
 * histogram.
 */
package unnamed;

final class ResetTask implements Runnable
{
    private HistogramPanel panel;

    ResetTask(HistogramPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public final void run()
    {
        panel.cacheKey = 0;
        panel.repaint();
    }
}
