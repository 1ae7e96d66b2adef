package unnamed;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Menu about to be shown listener.
 * 
 * 
 */

final class FilterMenuListener implements MenuListener {

    /**
     * Constructor
     * 
     * @param menu Source menu
     */
    FilterMenuListener(EntryPopupMenu menu) {
        this.owner = menu;
    }

    /**
     * Invoked when the menu is selected.
     * 
     * Updates the filter actions and their captions.
     * 
     * @param event Event data
     */
    public final void menuSelected(MenuEvent event) {

        LogTable table = owner.app.getLogTable();
        boolean anyDocument = (table.isSourceReady());
        boolean single = (owner.app.getSelectedCount() == 1);
        boolean activate = (anyDocument && single);
        owner.sameValueAction.setEnabled(activate);
        owner.differentValueAction.setEnabled(activate);

        String column = table.getSelectedColumnName();
        owner.sameValueMenuItem.setText("Display entries having same " + column);
        owner.differentValueMenuItem.setText("Display entries having different " + column);
    }

    /**
     * Invoked when the menu is deselected.
     * 
     * @param event Event data
     */
    public final void menuDeselected(MenuEvent event) {
    }

    /**
     * Invoked when the menu is canceled.
     * 
     * @param event Event data
     */
    public final void menuCanceled(MenuEvent event) {
    }

    /** Source menu */
    private EntryPopupMenu owner;
}
