package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

/**
 * Action to toggle filter bar visibility.
 */
final class FilterToggleAction extends MenuAction {
    private FilterMenu filterMenu;

    FilterToggleAction(final FilterMenu owner, final String nlsKey, final String name,
	final String iconName, final String tooltipText, final KeyStroke keyStroke,
	final ActionType type) {
	super(nlsKey, name, iconName, tooltipText, keyStroke, type);
	filterMenu = owner;
    }

    /**
     * Toggles the filter bar display of the current tab and updates the menu text.
     */
    @Override
    public final void actionPerformed(final ActionEvent e) {
	if (filterMenu.eventsHandled) {
	    final boolean oShow = !filterMenu.menuAction.getCurrentTab().isFiltering();
	    // toggle it
	    filterMenu.menuAction.getFileController().setPanelsVisible(oShow, true);
	}

	// update menu text
	filterMenu.filterMenuItem.setText(filterMenu.menuAction.getCurrentTab()
	    .isFiltering() ? filterMenu.hideFilterBarText : filterMenu.showFilterBarText);
    }

}
