package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReloadActionListener2 implements ActionListener {

    private ManagerPanel2 owner;

    ReloadActionListener2(ManagerPanel2 w) {
        owner = w;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.editUserSubstitution();
    }
}
