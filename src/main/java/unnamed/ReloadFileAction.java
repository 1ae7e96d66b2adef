/*
 * File-menu action, bound to F5, that reloads the current tab through the window's refreshCurrent.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

/**
 * Reload the current tab
 */
final class ReloadFileAction extends MenuAction
{
    private FileMenu owner;

    /**
     * The constructor
     */
    ReloadFileAction(FileMenu owner, String id, String text, String smallIcon, String longText, KeyStroke shortcut)
    {
        super(id, text, smallIcon, null, shortcut);
        this.owner = owner;
    }

    /*
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public final void actionPerformed(final ActionEvent event)
    {
        // FileMenu.populate enables it only for ready, non-stream file tabs without auto-refresh,
        // and only when no load is running.
        this.owner.menuAction.refreshCurrent();
    }
}
