/*
 * Action that asks the owning panel to browse, passing along the event's timestamp.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PathClickListener implements ActionListener {

    private RemoteManagerPanel owner;

    PathClickListener(RemoteManagerPanel p) {
        owner = p;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.browse(e.getWhen());
    }
}
