/*
 * Context-menu action that, when fired, asks the tab bar owning the menu to rename the tab the
 * menu was opened for.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class RenameTabAction extends AbstractAction
{
    /** Reference to the enclosing TabContextMenu instance */
    private TabContextMenu context;

    RenameTabAction(TabContextMenu tabContextMenu, String newStaticTabActionName, FileTabBar logSearchBar)
    {
        super(newStaticTabActionName);
        context = tabContextMenu;
    }
    @Override
    public final void actionPerformed(ActionEvent ae)
    {
        // The index is read from the menu when the action fires, not stored at construction.
        context.owner.renameTab(context.tabIndex);
    }
}
