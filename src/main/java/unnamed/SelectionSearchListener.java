/*
 * Keeps the global option for browsing hits from the current selection in step with its checkbox
 * menu item; SearchController.selectNext and selectPrevious read that option when the user steps
 * through hits.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import com.tortaria.logmx.AppConfig;

final class SelectionSearchListener implements ItemListener
{
    /** Reference to the selection search hover icon check box menue item */
    private HoverIconCheckBoxMenuItem selectionItem = null;

    SelectionSearchListener(SearchPopupMenu searchPopupMenu, HoverIconCheckBoxMenuItem selectionSearchMenuItem)
    {
        selectionItem = selectionSearchMenuItem;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public final void itemStateChanged(ItemEvent ie)
    {
        AppConfig.findOptionUseSelection = selectionItem.isSelected();
    }
}
