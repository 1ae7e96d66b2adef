/*
 * Tools menu action, bound to shortcut+Shift+S, that asks the file controller to show statistics;
 * ToolsMenu enables it only for a ready, unlocked tab that is not loading.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

final class StatisticsAction extends MenuAction {
    private ToolsMenu toolsMenu;

    StatisticsAction(final ToolsMenu owner, final String nlsKey, final String name,
	final String iconName, final String tooltipText,
	final KeyStroke keyStroke) {
	super(nlsKey, name, iconName, null, keyStroke);
	toolsMenu = owner;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
	toolsMenu.menuAction.getFileController().showStatistics();
    }

}
