/*
 * Edit-menu action, bound to Shift+F2, that moves to the previous bookmarked entry through the
 * window's file controller.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

/**
 * Go to previous entry with a bookmark
 */
final class PrevMarkAction extends MenuAction
{
    private EditMenu owner;

    /**
     * The constructor
     */
    PrevMarkAction(EditMenu owner, String id, String menuText, String smallIcon, String longText, KeyStroke shortcutKey)
    {
        super(id, menuText, smallIcon, null, shortcutKey);
        this.owner = owner;
    }

    /*
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public final void actionPerformed(final ActionEvent event)
    {
        // EditMenu enables it only when the tab is ready and the Application reports a previous
        // mark.
        this.owner.menuAction.getFileController().prevMark();
    }
}
