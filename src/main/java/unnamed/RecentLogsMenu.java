package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

/**
 * Open recently opened file ("Recent files")
 */
final class RecentLogsMenu extends MenuAction
{
    private FileMenu owner;

    /**
     * Only constructor
     */
    RecentLogsMenu(FileMenu owner, String id, String menuText, String smallIcon, String longText, KeyStroke shortcut, ActionType actionType)
    {
        super(id, menuText, smallIcon, longText, null, actionType);
        this.owner = owner;
    }

    /*
     * @see javax.swing.AbstractAction#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public final void actionPerformed(final ActionEvent event)
    {
        // Nothing here, it is a MENU
    }

    @Override
    protected final IconChangeMenu getPopupOwner()
    {
        return this.owner.recentMenu;
    }
}
