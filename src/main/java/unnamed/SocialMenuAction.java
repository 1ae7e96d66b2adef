/*
 * Backs the Help menu's social submenu: a click does nothing, and the action hands back the menu's
 * socialMenu as its popup owner.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

final class SocialMenuAction extends MenuAction {
    private HelpMenu helpMenu;

    SocialMenuAction(final HelpMenu owner, final String nlsKey, final String name,
	final String iconName, final String tooltipText,
	final KeyStroke keyStroke, final ActionType type) {
	super(nlsKey, name, iconName, tooltipText, null, type);
	helpMenu = owner;
    }

    /**
     * Nothing to do here: this action only backs a submenu.
     */
    @Override
    public final void actionPerformed(final ActionEvent e) {
    }

    /**
     * Returns the same socialMenu instance on every call instead of building a new menu.
     */
    @Override
    protected final IconChangeMenu getPopupOwner() {
	return helpMenu.socialMenu;
    }
}
