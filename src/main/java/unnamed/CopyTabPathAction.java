/*
 * Menu action, labelled with the given name, that calls the context menu owner's openTabFolder for
 * the menu's tabIndex when fired; the FileTabBar argument is not stored.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CopyTabPathAction extends AbstractAction
{
    /** Reference to the enclosing TabContextMenu instance */
    private TabContextMenu context;

    CopyTabPathAction(TabContextMenu tabContextMenu, String deleteTabActionName, FileTabBar logSearchBar)
    {
        super(deleteTabActionName);
        context = tabContextMenu;

    }
    @Override
    public final void actionPerformed(ActionEvent ae) { context.owner.openTabFolder(context.tabIndex); }
}
