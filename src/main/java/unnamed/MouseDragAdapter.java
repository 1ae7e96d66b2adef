package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Listens to mouse drags in the table to update button states.
 */

final class MouseDragAdapter extends MouseMotionAdapter {
    
    private LevelRedirectionTable owner = null;
    
    MouseDragAdapter(LevelRedirectionTable owner) {
        this.owner = owner;
    }

    @Override
    public final void 
    mouseDragged(MouseEvent mouseEvent) {
        owner.redirections.updateButtonStates();
    }
}
