package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkActionListener6 implements ActionListener {
    private ManagersOptionsDialog dialog;

    OkActionListener6(ManagersOptionsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.dialog.confirmed = true;
        this.dialog.dispose();
    }
}
