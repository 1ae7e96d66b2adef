/*
 * Edit-menu action that toggles the bookmark on the selected entry through the window's file
 * controller, bound to shortcut-mask+F2.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

/**
 * Toggle bookmark of selected entry.
 */
final class MarkEntryAction extends MenuAction
{
    private EditMenu owner;

    /**
     * The constructor
     */
    MarkEntryAction(EditMenu owner, String id, String menuText, String smallIcon, String longText, KeyStroke shortcut)
    {
        super(id, menuText, smallIcon, null, shortcut);
        this.owner = owner;
    }

    /*
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public final void actionPerformed(final ActionEvent event)
    {
        // EditMenu enables it only for a ready tab with at least one selected row.
        this.owner.menuAction.getFileController().toggleMark();
    }
}
