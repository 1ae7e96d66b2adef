/*
 * Menu action for finding the next match. Triggering it asks the shared SearchController instance
 * to select the next match; the accelerator, text, icon and shortcut are handed to MenuAction.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

/**
 * Finds next match.
 */
final class FindNextMenuAction extends MenuAction
{
    /**
     * The constructor
     */
    FindNextMenuAction(EditMenu holder, String accelerator, String menuText, String smallIcon, String longText, KeyStroke shortcut)
    {
        super(accelerator, menuText, smallIcon, null, shortcut);
    }

    /*
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public final void actionPerformed(final ActionEvent ae)
    {
        SearchController.getInstance().selectNext();
    }

}
