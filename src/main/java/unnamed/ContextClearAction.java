package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ContextClearAction extends AbstractAction
{
    /** Reference to the enclosing TabContextMenu instance */
    private TabContextMenu context;

    ContextClearAction(TabContextMenu tabContextMenu, String clearTabActionName, LogSearchBar logSearchBar)
    {
        super(clearTabActionName);
        context = tabContextMenu;
    }
    @Override
    public final void actionPerformed(ActionEvent ae) { context.owner.closeAllTabs(); }
}
