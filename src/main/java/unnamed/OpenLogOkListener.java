/*
 * OK handler of the open-log dialog: calls setBusyFlags(true, true), the counterpart of the cancel
 * action's (false, false).
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenLogOkListener implements ActionListener {

    private OpenLogDialog dialog;

    OpenLogOkListener(OpenLogDialog d) {
        dialog = d;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.setBusyFlags(true, true);
    }
}
