/*
 * Menu action that, when chosen, has the search controller clear the search of whichever tab is
 * current and mark that search's results stale.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ClearSearchAction extends AbstractAction
{
    ClearSearchAction(SearchPopupMenu searchPopupMenu, String clearSearchMenuItemName)
    {
        super(clearSearchMenuItemName);
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public final void actionPerformed(ActionEvent ae)
    {
        // Clear the search of the current tab
        final SearchController sc = SearchController.getInstance();
        final MainWindow mw = MainWindow.getInstance();
        // The tab is looked up at the time of the click, not at construction, so the action always
        // follows the tab the user is on.
        sc.refreshSearch(mw.getCurrentTab());
    }
}
