package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the dialog for a new manager.
 */
final class EditSelectedManagerListener implements ActionListener {

    /**
     * Underlying panel.
     */
    private ManagerListPanel manager;

    /**
     * Ctor.
     * @param _manager panel to work with
     */
    EditSelectedManagerListener(ManagerListPanel _manager) {
        manager = _manager;
    }

    /**
     * Called when manager add button is clicked.
     * @param e action event
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        manager.openNewManagerDialog();
    }
}
