/*
 * Writes the state of the "Show marked entries" check box into AppConfig and schedules a histogram
 * reset. The bins are rebuilt because marked coloring is only applied during recalculation; events
 * raised by syncChecks are ignored.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import com.tortaria.logmx.AppConfig;

/**
 * Toggles displaying of marked entries in histogram.
 * 
 */
final class MarkedToggleListener implements ItemListener
{
    private HistogramMenu menu;

    MarkedToggleListener(HistogramMenu menu, HistogramPanel panel)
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

        AppConfig.showTimelineMarkedEntries = menu.showMarkedItem.isSelected();
        menu.panel.scheduleReset();
    }
}
