/*
 * Writes the state of the "Show found entries" check box into AppConfig and schedules a histogram
 * reset. Changes made by HistogramMenu.syncChecks are skipped through the togglesHandled flag.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import com.tortaria.logmx.AppConfig;

/**
 * Toggles displaying of found entries in histogram.
 * 
 */
final class FoundToggleListener implements ItemListener
{
    private HistogramMenu menu;

    FoundToggleListener(HistogramMenu menu, HistogramPanel panel)
    {
        this.menu = menu;
    }

    @Override
    public final void itemStateChanged(ItemEvent event)
    {
        if (!menu.togglesHandled)
        {
            return;
        }

        AppConfig.showTimelineFoundEntries = menu.showFoundItem.isSelected();
        // A reset is needed, not just a repaint, because the found coloring is only applied while
        // paintComponent rebuilds its cached bins.
        menu.panel.scheduleReset();
    }
}
