/*
 * Menu action for the outline's Errors check item: it copies the item's selected state into the
 * outline's showErrors flag and repaints, so the red stripes are drawn or hidden.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ErrorsToggleAction extends AbstractAction {
    private OutlineFilterMenu menu = null;

    /**
     * Constructor
     */
    ErrorsToggleAction(OutlineFilterMenu popupMenu, String title, OutlinePanel owner) {
        super(title);
        this.menu = popupMenu;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.menu.outline.showErrors = this.menu.errorsItem.isSelected();
        this.menu.outline.repaint();
    }
}
