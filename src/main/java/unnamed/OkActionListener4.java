package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkActionListener4 implements ActionListener {

    private OpenLogDialog dialog;

    OkActionListener4(OpenLogDialog d) {
        dialog = d;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.setBusyFlags(true, true);
    }
}
