/*
 * Marks the owning table's redirections as modified each time its popup menu is about to show;
 * closing or cancelling the popup does nothing.
 */
package unnamed;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Popup menu visibility manager
 */

final class RedirectionPopupListener implements PopupMenuListener {
    
    private LevelRedirectionTable owner = null;
    
    RedirectionPopupListener(LevelRedirectionTable owner) {
        this.owner = owner;
    }

    @Override
    public final void popupMenuCanceled(PopupMenuEvent e) {
    }
    
    @Override
    public final void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
    }
    
    @Override
    public final void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        owner.redirections.setModified(true);
    }
}
