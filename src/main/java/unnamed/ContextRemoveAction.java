package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ContextRemoveAction extends AbstractAction
{
    /** Reference to the enclosing TabContextMenu instance */
    private TabContextMenu context;

    ContextRemoveAction(TabContextMenu tabContextMenu, String removeTabActionName, LogSearchBar logSearchBar)
    {
        super(removeTabActionName);
        context = tabContextMenu;

    }
    @Override
    public final void actionPerformed(ActionEvent ae) { context.owner.copyTabPath(context.tabIndex); }
}
