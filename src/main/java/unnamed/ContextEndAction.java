package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ContextEndAction extends AbstractAction
{
    /** Reference to the enclosing TabContextMenu instance */
    private TabContextMenu context;

    ContextEndAction(TabContextMenu tabContextMenu, String endTabActionName, LogSearchBar logSearchBar)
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
