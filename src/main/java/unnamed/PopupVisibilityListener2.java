package unnamed;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Popup menu visibility manager
 */

final class PopupVisibilityListener2 implements PopupMenuListener {
    
    private LevelRedirectionTable owner = null;
    
    PopupVisibilityListener2(LevelRedirectionTable owner) {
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
