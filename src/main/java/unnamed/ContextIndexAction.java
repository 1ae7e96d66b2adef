package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ContextIndexAction extends AbstractAction
{
    /** Reference to the enclosing TabContextMenu instance */
    private TabContextMenu context;

    ContextIndexAction(TabContextMenu tabContextMenu, String indexTabActionName, LogSearchBar logSearchBar)
    {
        super(indexTabActionName);
        context = tabContextMenu;
    }
    @Override
    public final void actionPerformed(ActionEvent ae)
    {
        context.owner.closeTabAt(context.tabIndex);
    }
}
