package unnamed;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import com.tortaria.logmx.AppConfig;

final class SearchMenuListener implements PopupMenuListener
{
    /** Reference to the wrap search hover icon check box menue item */
    private HoverIconCheckBoxMenuItem wrapItem = null;

    /** Reference to the selection search hover icon check box menue item */
    private HoverIconCheckBoxMenuItem selectionItem = null;

    /** Reference to the enclosing SearchPopupMenu instance */
    private SearchPopupMenu panel = null;

    /** Class constructor */
    SearchMenuListener(SearchPopupMenu searchPopupMenu, HoverIconCheckBoxMenuItem wrapSearchMenuItem, HoverIconCheckBoxMenuItem selectionSearchMenuItem)
    {
        panel = searchPopupMenu;
        wrapItem = wrapSearchMenuItem;
        selectionItem = selectionSearchMenuItem;
    }

    /**
     * This method is called when the popup menu is canceled
     */
    @Override
    public final void popupMenuCanceled(PopupMenuEvent e)
    {
    }

    /**
     * This method is called before the popup menu becomes invisible
     */
    @Override
    public final void popupMenuWillBecomeInvisible(PopupMenuEvent e)
    {
    }

    /**
     * This method is called before the popup menu becomes visible
     */
    @Override
    public final void popupMenuWillBecomeVisible(PopupMenuEvent e)
    {
        final MainWindow mainWindow = MainWindow.getInstance();
        final ViewModel context = mainWindow.getCurrentTab();

        // Only when the current tab is ready and nothing is loading
        final boolean itMakesSenseTointeract = (mainWindow.isCurrentTabReady() && !mainWindow.isLoading());

        final boolean canClearSearch = (itMakesSenseTointeract && (context.getSearch() != null));
        panel.clearAction.setEnabled(canClearSearch);

        // Consolidate here the states of the hover icon check box menue items
        wrapItem.setSelected(AppConfig.findOptionWrap);
        selectionItem.setSelected(AppConfig.findOptionUseSelection);
    }
}
