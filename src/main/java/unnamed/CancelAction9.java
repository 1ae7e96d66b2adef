package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CancelAction9 extends AbstractAction {

    private OpenLogDialog dialog;

    CancelAction9(OpenLogDialog d, String t) {
        super(t);
        dialog = d;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.setBusyFlags(false, false);
    }
}
