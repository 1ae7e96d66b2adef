package unnamed;

import javax.swing.Action;

import com.tortaria.logmx.util.gui.EscapeClosingPopupMenu;

/** The popup menu with the search options. */
public final class SearchPopupMenu extends EscapeClosingPopupMenu
{
    /** Action that clears the search results */
    Action clearAction = null;

    /**
     * Class constructor.
     */
    public SearchPopupMenu()
    {
        super();
        
        clearAction = new ClearSearchAction(this, "Clear search results");
        final HoverIconCheckBoxMenuItem searchWrapMenuItem = new HoverIconCheckBoxMenuItem("Wrap search for browsing");
        final HoverIconCheckBoxMenuItem searchSelectionMenuItem = new HoverIconCheckBoxMenuItem("Use current selection for browsing");
        final IconChangeMenuItem clearSearchMenuItem = new IconChangeMenuItem(clearAction);

        // Attach listener for changes to the item of browsing search wrap
        searchWrapMenuItem.addItemListener(new WrapSearchListener(this, searchWrapMenuItem));

        // Attach listener for changes to the item of browsing search using the current selection
        searchSelectionMenuItem.addItemListener(new SelectionSearchListener(this, searchSelectionMenuItem));

        add(searchWrapMenuItem);
        add(searchSelectionMenuItem);
        addSeparator();
        add(clearSearchMenuItem);
        addPopupMenuListener(new SearchMenuListener(this, searchWrapMenuItem, searchSelectionMenuItem));
    }
}
