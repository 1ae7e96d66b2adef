/*
 * OK handler for the managers options dialog: sets its confirmed flag to true before disposing it,
 * the mirror of the cancel action.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ManagersOptionsOkListener implements ActionListener {
    private ManagersOptionsDialog dialog;

    ManagersOptionsOkListener(ManagersOptionsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.dialog.confirmed = true;
        this.dialog.dispose();
    }
}
