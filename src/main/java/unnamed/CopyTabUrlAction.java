/*
 * Menu action, labelled with the given name, that calls the context menu owner's copyTabPath for
 * the menu's tabIndex when fired; the FileTabBar argument is not stored.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CopyTabUrlAction extends AbstractAction
{
    /** Reference to the enclosing TabContextMenu instance */
    private TabContextMenu context;

    CopyTabUrlAction(TabContextMenu tabContextMenu, String removeTabActionName, FileTabBar logSearchBar)
    {
        super(removeTabActionName);
        context = tabContextMenu;

    }
    @Override
    public final void actionPerformed(ActionEvent ae) { context.owner.copyTabPath(context.tabIndex); }
}
