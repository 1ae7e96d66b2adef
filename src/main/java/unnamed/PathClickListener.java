package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PathClickListener implements ActionListener {

    private ManagerPanel2 owner;

    PathClickListener(ManagerPanel2 p) {
        owner = p;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.browse(e.getWhen());
    }
}
