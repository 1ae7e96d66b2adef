/*
 * Treats a mouse click on the component like the browse button: it calls browse with the click's
 * timestamp, but only while the browse button is enabled.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PathFieldMouseAdapter extends MouseAdapter {

    private RemoteManagerPanel owner;

    PathFieldMouseAdapter(RemoteManagerPanel p) {
        super();
        owner = p;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        if (owner.browseButton.isEnabled()) {
            owner.browse(e.getWhen());
        }
    }
}
