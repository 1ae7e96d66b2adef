/*
 * Social submenu action that opens a fixed Google+ page in a browser through
 * AppUtils.openInBrowser, giving the help menu's menuAction as the parent.
 */
package unnamed;

import java.awt.event.ActionEvent;

import com.tortaria.logmx.util.AppUtils;

final class GooglePlusAction extends MenuAction {
    private HelpMenu helpMenu;

    GooglePlusAction(final HelpMenu owner, final String nlsKey, final String name,
	final String iconName) {
	super(nlsKey, name, iconName);
	helpMenu = owner;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
	AppUtils.openInBrowser("http://plus.google.com/000000000000000000000", helpMenu.menuAction);
    }
}
