package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the managers options dialog.
 */
final class ManagerShowListener implements ActionListener {

    /**
     * Underlying panel.
     */
    private ManagerListPanel manager;

    /**
     * Ctor.
     * @param _manager panel to work with
     */
    ManagerShowListener(ManagerListPanel _manager) {
        manager = _manager;
    }

    /**
     * Called when show manager button is clicked.
     * @param e action event
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        (new ManagersOptionsDialog(manager.parent)).showDialog();
    }
}
