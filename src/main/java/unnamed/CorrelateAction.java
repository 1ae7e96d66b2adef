/*
 * Tools menu action that passes the current tab to SourceLoader.openDocument; ToolsMenu enables it
 * only for a ready, unlocked tab that is not loading.
 */
package unnamed;

import java.awt.event.ActionEvent;

final class CorrelateAction extends MenuAction {
    private ToolsMenu toolsMenu;

    CorrelateAction(final ToolsMenu owner, final String nlsKey, final String name,
	final String iconName) {
	super(nlsKey, name, iconName);
	toolsMenu = owner;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
	SourceLoader.openDocument(toolsMenu.menuAction.getCurrentTab());
    }

}
