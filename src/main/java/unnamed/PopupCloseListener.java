package unnamed;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

final class PopupCloseListener implements PopupMenuListener {

	/**
	 * The button that invoked the popup menu
	 */
    private RolloverButton owner;

    /**
     * Constructor for class.
     * 
     * @param owner the action that shows the popup menu
     * @param target the button that invoked the popup menu
     */
    PopupCloseListener(final MenuAction owner, final RolloverButton target) {
        this.owner = target;
    }

    /**
     * From javax.swing.event.PopupMenuListener:<br>
     * Only cares for Invisibility and Cancellation.
     * 
     * @param e not used
     */
    public final void popupMenuWillBecomeVisible(final PopupMenuEvent e) {
    }

    /**
     * From javax.swing.event.PopupMenuListener:<br>
     * Resets the forced state of the owner button.
     * 
     * @param e not used
     */
    public final void popupMenuWillBecomeInvisible(final PopupMenuEvent e) {
        this.owner.setForced(false);
    }

    /**
     * From javax.swing.event.PopupMenuListener:<br>
     * Resets the forced state of the owner button.
     * 
     * @param e not used
     */
	public final void popupMenuCanceled(final PopupMenuEvent e) {
    	this.owner.setForced(false);
    }
}
