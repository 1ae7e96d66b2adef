package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the edit dialog of the manager panel.
 */
final class AddManagerListener implements ActionListener {

    /**
     * Underlying panel.
     */
    private ManagerListPanel manager;

    /**
     * Ctor.
     * @param _manager panel to work with
     */
    AddManagerListener(ManagerListPanel _manager) {
        manager = _manager;
    }

    /**
     * Called when manager edit button is clicked.
     * @param e action event
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        manager.openEditManagerDialog();
    }
}
