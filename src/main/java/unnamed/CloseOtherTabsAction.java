/*
 * Context menu action that closes one tab through the owner of its TabContextMenu.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseOtherTabsAction extends AbstractAction
{
    /** Reference to the enclosing TabContextMenu instance */
    private TabContextMenu context;

    CloseOtherTabsAction(TabContextMenu tabContextMenu, String indexTabActionName, FileTabBar logSearchBar)
    {
        super(indexTabActionName);
        context = tabContextMenu;
    }
    @Override
    public final void actionPerformed(ActionEvent ae)
    {
        // Both owner and tabIndex are read when the action fires, so the tab closed is the one at
        // the index the menu holds at that moment.
        context.owner.closeTabAt(context.tabIndex);
    }
}
