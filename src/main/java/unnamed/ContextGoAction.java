package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ContextGoAction extends AbstractAction
{
    /** Reference to the enclosing TabContextMenu instance */
    private TabContextMenu context;

    ContextGoAction(TabContextMenu tabContextMenu, String goTabActionName, LogSearchBar logSearchBar)
    {
        super(goTabActionName);
        context = tabContextMenu;
    }
    @Override
    public final void actionPerformed(ActionEvent ae)
    {
        context.owner.onScrollEnd();
    }
}
