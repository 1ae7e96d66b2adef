/*
 * Social submenu action that opens a fixed Twitter page in a browser through
 * AppUtils.openInBrowser, giving the help menu's menuAction as the parent.
 */
package unnamed;

import java.awt.event.ActionEvent;

import com.tortaria.logmx.util.AppUtils;

final class TwitterAction extends MenuAction {
    private HelpMenu helpMenu;

    TwitterAction(final HelpMenu owner, final String nlsKey, final String name,
	final String iconName) {
	super(nlsKey, name, iconName);
	helpMenu = owner;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
	AppUtils.openInBrowser("http://twitter.com/ExampleVendor", helpMenu.menuAction);
    }
}
