/*
 * Context-menu action that, when fired, calls onScrollEnd on the tab bar owning the menu.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class RestoreTabContextAction extends AbstractAction
{
    /** Reference to the enclosing TabContextMenu instance */
    private TabContextMenu context;

    RestoreTabContextAction(TabContextMenu tabContextMenu, String goTabActionName, FileTabBar logSearchBar)
    {
        super(goTabActionName);
        context = tabContextMenu;
    }
    @Override
    public final void actionPerformed(ActionEvent ae)
    {
        // Unlike the rename action, this does not read the menu's tab index, so every tab gets the
        // same call.
        context.owner.onScrollEnd();
    }
}
