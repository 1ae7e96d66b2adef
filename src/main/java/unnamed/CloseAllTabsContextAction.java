/*
 * Context menu action that calls closeAllTabs on the owner of its TabContextMenu, with the text
 * given as its name. The owner is read from the menu each time the action fires.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseAllTabsContextAction extends AbstractAction
{
    /** Reference to the enclosing TabContextMenu instance */
    private TabContextMenu context;

    CloseAllTabsContextAction(TabContextMenu tabContextMenu, String clearTabActionName, FileTabBar logSearchBar)
    {
        super(clearTabActionName);
        context = tabContextMenu;
    }
    @Override
    public final void actionPerformed(ActionEvent ae) { context.owner.closeAllTabs(); }
}
