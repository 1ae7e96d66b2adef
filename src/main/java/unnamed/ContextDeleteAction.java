package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ContextDeleteAction extends AbstractAction
{
    /** Reference to the enclosing TabContextMenu instance */
    private TabContextMenu context;

    ContextDeleteAction(TabContextMenu tabContextMenu, String deleteTabActionName, LogSearchBar logSearchBar)
    {
        super(deleteTabActionName);
        context = tabContextMenu;

    }
    @Override
    public final void actionPerformed(ActionEvent ae) { context.owner.openTabFolder(context.tabIndex); }
}
