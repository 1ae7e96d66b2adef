/*
 * Edit-menu action that asks the window's file controller to go to an entry the user picks.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

/**
 * Goes to a given entry.
 */
final class GoToEntryAction extends MenuAction
{
    private EditMenu owner;

    /**
     * The constructor
     */
    GoToEntryAction(EditMenu owner, String id, String menuText, String smallIcon, String longText, KeyStroke shortcutKey)
    {
        // Unlike its sibling actions, it forwards longText to MenuAction instead of null.
        super(id, menuText, smallIcon, longText, shortcutKey);
        this.owner = owner;
    }

    /*
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public final void actionPerformed(final ActionEvent ae)
    {
        // Enabled only for a ready tab that is not filtering.
        this.owner.menuAction.getFileController().goToEntry();
    }
}
