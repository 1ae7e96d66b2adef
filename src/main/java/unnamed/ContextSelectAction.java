package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ContextSelectAction extends AbstractAction
{
    /** Reference to the enclosing TabContextMenu instance */
    private TabContextMenu context;

    ContextSelectAction(TabContextMenu tabContextMenu, String selectTabActionName, LogSearchBar logSearchBar)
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
