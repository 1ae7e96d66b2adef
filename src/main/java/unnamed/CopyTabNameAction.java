/*
 * Menu action, labelled with the given name, that calls the context menu owner's copyTabTitle for
 * the menu's current tabIndex; the FileTabBar argument is not stored.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CopyTabNameAction extends AbstractAction
{
    /** Reference to the enclosing TabContextMenu instance */
    private TabContextMenu context;

    CopyTabNameAction(TabContextMenu tabContextMenu, String selectTabActionName, FileTabBar logSearchBar)
    {
        super(selectTabActionName);
        context = tabContextMenu;

    }
    @Override
    public final void actionPerformed(ActionEvent ae)
    {
        context.owner.copyTabTitle(context.tabIndex);
    }
}
