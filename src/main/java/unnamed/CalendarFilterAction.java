package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

/**
 * Action to configure the calendar date filter.
 */
final class CalendarFilterAction extends MenuAction {
    private FilterMenu filterMenu;

    CalendarFilterAction(final FilterMenu owner, final String nlsKey, final String name,
        final String iconName, final String tooltipText, final KeyStroke keyStroke) {
        super(nlsKey, name, iconName, tooltipText, keyStroke);
        filterMenu = owner;
    }

    /**
     * Opens the date/time filter for the current tab.
     */
    @Override
    public final void actionPerformed(final ActionEvent e) {
        filterMenu.menuAction.getFileController().showTimeRange(filterMenu.menuAction.getCurrentTab(), null,
            null);
    }

}
