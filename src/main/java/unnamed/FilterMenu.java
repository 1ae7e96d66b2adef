package unnamed;

import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.KeyStroke;

import com.tortaria.logmx.util.gui.AbstractLogMenu;

/**
 * The MainWindow's Filter menu, driving filtering.
 */
public final class FilterMenu extends AbstractLogMenu {
    private MenuAction filterAction;

    private MenuAction calendarAction;

    MenuAction filterStatesAction;

    IconChangeMenuItem filterMenuItem;

    private IconChangeMenuItem calendarMenuItem;

    private JMenu filterStatesMenu;

    /**
     * Set to false while the toggle state is updated programmatically, so that the filter
     * action does not toggle the filter bar again.
     */
    boolean eventsHandled = true;

    String showFilterBarText = "Show filtering bar";

    String hideFilterBarText = "Hide filtering bar";

    /**
     * Constructor
     * 
     * @param owner the main window
     */
    public FilterMenu(final MainWindow owner) {
	super("Filter", 'i', owner);

	filterAction = new FilterToggleAction(this, ResourceKeys.FILTER_ENTRIES, "Filter entries", "filter",
	    showFilterBarText, KeyStroke.getKeyStroke(KeyEvent.VK_F, shortcutMask
		| KeyEvent.SHIFT_DOWN_MASK), ActionType.BISTATE);
	calendarAction = new CalendarFilterAction(this, ResourceKeys.CALENDAR, "Calendar", "calendar",
	    "Filter log entries by date/time", KeyStroke.getKeyStroke(KeyEvent.VK_C,
		shortcutMask | KeyEvent.SHIFT_DOWN_MASK));
	filterStatesAction = new FilterStatesAction(this, ResourceKeys.FILTER_STATES, "Filtering states",
	    "filter_states", "Load/Save filtering state (emitters, levels, filters)",
	    null,
	    ActionType.MENU);

	filterStatesMenu = menuAction.getFileController().filterStatesFor(filterStatesAction);
	filterMenuItem = createMenuItem(filterAction, KeyEvent.VK_F);
	calendarMenuItem = createMenuItem(calendarAction, KeyEvent.VK_C);

	add(filterMenuItem);
	add(calendarMenuItem);
	add(filterStatesMenu);
    }

    /**
     * Updates the menu state according to the current tab.
     */
    @Override
    public final void populate() {
	final boolean oIsLoading = menuAction.isLoading();
	final boolean oIsEnabled = menuAction.isCurrentTabReady() && !oIsLoading;
	final boolean oCurrentTabEnabled = !menuAction.getCurrentTab().isLocked();
	final boolean oGlobalEnabled = oIsEnabled && oCurrentTabEnabled;

	filterAction.setEnabled(oGlobalEnabled);
	calendarAction.setEnabled(oGlobalEnabled);
	filterStatesAction.setEnabled(oGlobalEnabled);

	// update values
	eventsHandled = false;
	filterAction.putValue(Action.SELECTED_KEY, Boolean.valueOf(menuAction.getCurrentTab()
	    .isFiltering()));
	eventsHandled = true;
    }

    /**
     * @return the filtering calendar action
     */
    public final AbstractAction getCalendarAction() {
	return calendarAction;
    }

    /**
     * @return the filter toggle action
     */
    public final MenuAction getFilterAction() {
	return filterAction;
    }

}
