package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ContextStaticAction extends AbstractAction
{
    /** Reference to the enclosing TabContextMenu instance */
    private TabContextMenu context;

    ContextStaticAction(TabContextMenu tabContextMenu, String newStaticTabActionName, LogSearchBar logSearchBar)
    {
        super(newStaticTabActionName);
        context = tabContextMenu;
    }
    @Override
    public final void actionPerformed(ActionEvent ae)
    {
        context.owner.renameTab(context.tabIndex);
    }
}
