package unnamed;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Popup's visibility listener.
 * 
 * 
 */

final class PopupVisibilityListener implements PopupMenuListener {

    /**
     * Constructor
     * 
     * @param menu Source menu
     */
    PopupVisibilityListener(EntryPopupMenu menu) {
        this.owner = menu;
    }

    /**
     * Called when the menu is canceled.
     * 
     * @param event Event data
     */
    public final void popupMenuCanceled(PopupMenuEvent event) {
    }

    /**
     * Called before the menu disappears.
     * 
     * @param event Event data
     */
    public final void popupMenuWillBecomeInvisible(PopupMenuEvent event) {
    }

    /**
     * Called before the menu is shown.
     * 
     * Enables the actions according to the current selection.
     * 
     * @param event Event data
     */
    public final void popupMenuWillBecomeVisible(PopupMenuEvent event) {

        int count = owner.app.getSelectedCount();
        boolean single = (count == 1);
        boolean active = (MainWindow.isTabReady(MainWindow.getInstance().getCurrentTab()));
        boolean act = (active && single);

        owner.hidePackageAction.setEnabled(act);
        owner.showOnlyPackageAction.setEnabled(act);
        owner.hidePackageTreeAction.setEnabled(act);
        owner.showPackageTreeAction.setEnabled(act);
        owner.hideEmitterAction.setEnabled(act);
        owner.hideOtherEmittersAction.setEnabled(act);
        owner.selectEmitterAction.setEnabled(single);
    }

    /** Source menu */
    private EntryPopupMenu owner;
}
