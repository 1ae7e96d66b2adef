/*
 * Menu action for the outline's Warnings check item: it copies the item's selected state into the
 * outline's showWarnings flag and repaints, so the amber stripes are drawn or hidden.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class WarningsToggleAction extends AbstractAction {
    private OutlineFilterMenu menu = null;

    /**
     * Constructor
     */
    WarningsToggleAction(OutlineFilterMenu popupMenu, String title, OutlinePanel owner) {
        super(title);
        this.menu = popupMenu;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.menu.outline.showWarnings = this.menu.warningsItem.isSelected();
        this.menu.outline.repaint();
    }
}
