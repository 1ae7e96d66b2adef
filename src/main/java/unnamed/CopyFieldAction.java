/*
 * Edit-menu action, built without a shortcut, that copies the selected cells of the current log.
 */
package unnamed;

import java.awt.event.ActionEvent;

final class CopyFieldAction extends MenuAction
{
    private EditMenu owner;

    /**
     * The constructor
     *
     * @param id
     * @param text
     * @param smallIcon
     */
    CopyFieldAction(EditMenu owner, String id, String text, String smallIcon)
    {
        super(id, text, smallIcon);
        this.owner = owner;
    }

    /*
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public final void actionPerformed(final ActionEvent event)
    {
        // Enabled by EditMenu.updateEnabled under the same rule as Copy: a ready tab with at least
        // one selected row.
        this.owner.menuAction.copySelectedCells();
    }
}
