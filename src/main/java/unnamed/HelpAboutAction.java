/*
 * Help menu action that opens the about dialog each time it is triggered.
 */
package unnamed;

import java.awt.event.ActionEvent;

final class HelpAboutAction extends MenuAction {
    private HelpMenu helpMenu;

    HelpAboutAction(HelpMenu helpMenu2, String key, final String text, final String icon) {
        super(key, text, icon);
        helpMenu = helpMenu2;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
	// Each trigger builds a new dialog from the owning help menu's menuAction.
	new AboutDialog(helpMenu.menuAction);
    }
}
