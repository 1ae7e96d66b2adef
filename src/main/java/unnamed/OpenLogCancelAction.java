/*
 * Cancel action of the open-log dialog: calls setBusyFlags(false, false), where the OK listener
 * passes true for both.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class OpenLogCancelAction extends AbstractAction {

    private OpenLogDialog dialog;

    OpenLogCancelAction(OpenLogDialog d, String t) {
        super(t);
        dialog = d;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.setBusyFlags(false, false);
    }
}
