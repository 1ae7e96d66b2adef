package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Filter different value
 */
final class FilterDifferentValueAction extends AbstractAction {

    /**
     * Constructor
     * 
     * @param menu Parent menu
     * @param s Caption
     * @param icon Icon
     */
    FilterDifferentValueAction(EntryPopupMenu menu, String s, Icon icon) {
        super(s, icon);
        this.owner = menu;
    }

    /**
     * Run command.
     * 
     * @param ev Event data
     */
    public final void actionPerformed(ActionEvent ev) {
        owner.app.getFileController().showFilteredDate(owner.app.getCurrentTab(),
                false);
    }

    /**
     * Popup menu
     */
    private EntryPopupMenu owner;
}
