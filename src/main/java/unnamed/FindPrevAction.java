/*
 * Edit-menu action that selects the previous search match through the shared SearchController; the
 * menu passed in is not kept.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

/**
 * Finds previous match.
 */
final class FindPrevAction extends MenuAction
{
    /**
     * The constructor
     */
    FindPrevAction(EditMenu holder, String accelerator, String menuText, String smallIcon, String longText, KeyStroke shortcut)
    {
        super(accelerator, menuText, smallIcon, null, shortcut);
    }

    /*
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public final void actionPerformed(final ActionEvent ae)
    {
        // EditMenu enables this action under the same rule as Find next: a ready tab that holds a
        // search.
        SearchController.getInstance().selectPrevious();
    }

}
