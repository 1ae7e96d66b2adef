/*
 * Context-menu action, labelled with the given name, that tells the owner of the tab context menu
 * to start scrolling left; it mirrors the action that scrolls right.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class MinimizeTabContextAction extends AbstractAction
{
    /** Reference to the enclosing TabContextMenu instance */
    private TabContextMenu context;

    MinimizeTabContextAction(TabContextMenu tabContextMenu, String endTabActionName, FileTabBar logSearchBar)
    {
        super(endTabActionName);
        context = tabContextMenu;

    }
    @Override
    public final void actionPerformed(ActionEvent ae)
    {
        context.owner.startScrollingLeft();
    }
}
