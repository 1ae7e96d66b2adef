/*
 * Forwards a button click to the owning RemoteManagerPanel's editUserSubstitution; the event
 * itself is never read.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SubstitutionButtonListener implements ActionListener {

    private RemoteManagerPanel owner;

    SubstitutionButtonListener(RemoteManagerPanel w) {
        owner = w;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.editUserSubstitution();
    }
}
