package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

/**
 * Action to manage filtering states (backed as regular submenu)
 */
final class FilterStatesAction extends MenuAction {
    private FilterMenu filterMenu;

    FilterStatesAction(final FilterMenu owner, final String nlsKey,
	final String name, final String iconName,
	final String tooltipText, final KeyStroke keyStroke,
	final ActionType type) {
	super(nlsKey, name, iconName, tooltipText, null, type);
	filterMenu = owner;
    }

    /**
     * Nothing to do here: this action only backs a submenu.
     */
    @Override
    public final void actionPerformed(final ActionEvent e) {

    }

    /**
     * Re-creates the menu.
     */
    @Override
    protected final IconChangeMenu getPopupOwner() {
	return filterMenu.menuAction.getFileController().filterStatesFor(
	    filterMenu.filterStatesAction);
    }

}
