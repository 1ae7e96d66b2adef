/*
 * Cancels all editing in the owning LevelRedirectionTable each time the table loses focus, so no
 * cell editor stays open; gaining focus does nothing.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Listen to focus gained/lost events in table
 */

final class FocusHandler implements FocusListener {
    
    private LevelRedirectionTable owner = null;
    
    FocusHandler(LevelRedirectionTable owner) {
        this.owner = owner;
    }
    
    @Override
    public final void focusGained(FocusEvent e) {
    }
    
    @Override
    public final void focusLost(FocusEvent e) {
        owner.cancelAllEditing();
    }
}
