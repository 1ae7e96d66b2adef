/*
 * File-menu action, bound to shortcut-mask+O, that opens the window's file dialog so the user can
 * pick logs to open.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

/**
 * Select a new log to open
 */
final class OpenLogsAction extends MenuAction
{
    private FileMenu owner;

    /**
     * The constructor
     */
    OpenLogsAction(FileMenu owner, String id, String menuText, String smallIcon, String longText, KeyStroke shortcut)
    {
        super(id, menuText, smallIcon, null, shortcut);
        this.owner = owner;
    }

    /*
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public final void actionPerformed(final ActionEvent e)
    {
        // FileMenu.populate disables it while a load is running.
        this.owner.menuAction.openFileDialog();
    }
}
