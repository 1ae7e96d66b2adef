/*
 * Builds the histogram context menu with three check boxes, each set from an AppConfig flag and
 * written back to it by its own listener. syncChecks copies the current AppConfig values into the
 * boxes while togglesHandled is false. During that time the listeners ignore the resulting item
 * events, so they neither write the same values back nor schedule resets.
 */
package unnamed;

import javax.swing.JCheckBoxMenuItem;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.util.gui.EscapeClosingPopupMenu;

/**
 * Context menu available on the histogram panel.
 * 
 */
final class HistogramMenu extends EscapeClosingPopupMenu
{
    JCheckBoxMenuItem showTextItem = null;
    JCheckBoxMenuItem showMarkedItem = null;
    JCheckBoxMenuItem showFoundItem = null;

    /**
     * Read by every toggle listener. It is true except during syncChecks, whose finally block
     * restores it even if setting a box throws.
     */
    boolean togglesHandled = true;

    final HistogramPanel panel;

    public HistogramMenu(final HistogramPanel panel)
    {
        this.panel = panel;

        // Display texts in histograms
        showTextItem = new JCheckBoxMenuItem("Show text", AppConfig.showTimelineText);
        showTextItem.addItemListener(new TextToggleListener(this, panel));
        // Highlight marked entries in histogram
        showMarkedItem = new JCheckBoxMenuItem("Show marked entries", AppConfig.showTimelineMarkedEntries);
        showMarkedItem.addItemListener(new MarkedToggleListener(this, panel));
        // Highlight found entries in histogram
        showFoundItem = new JCheckBoxMenuItem("Show found entries", AppConfig.showTimelineFoundEntries);
        showFoundItem.addItemListener(new FoundToggleListener(this, panel));

        add(showTextItem);
        add(showMarkedItem);
        add(showFoundItem);
    }

    public final void syncChecks()
    {
        // This must be cleared before setSelected, because setSelected fires itemStateChanged on
        // the listeners right away.
        togglesHandled = false;
        try
        {
            showTextItem.setSelected(AppConfig.showTimelineText);
            showMarkedItem.setSelected(AppConfig.showTimelineMarkedEntries);
            showFoundItem.setSelected(AppConfig.showTimelineFoundEntries);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            togglesHandled = true;
        }
    }
}
