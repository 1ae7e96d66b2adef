/*
 * Writes the state of the text check box into AppConfig.showTimelineText and repaints. The text is
 * drawn at paint time rather than cached in bins, so no reset is needed; events raised by
 * syncChecks are ignored.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import com.tortaria.logmx.AppConfig;

/**
 * Toggles displaying of text in the timeline histogram.
 * 
 */
final class TextToggleListener implements ItemListener
{
    private HistogramMenu menu;

    TextToggleListener(HistogramMenu menu, HistogramPanel panel)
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

        AppConfig.showTimelineText = menu.showTextItem.isSelected();
        menu.panel.repaint();
    }
}
