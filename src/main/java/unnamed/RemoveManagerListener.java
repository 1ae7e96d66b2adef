package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.DialogUtils;

/**
 * Listener for the remove manager button.
 */
final class RemoveManagerListener implements ActionListener {

    /**
     * Underlying panel.
     */
    private ManagerListPanel manager;

    /**
     * Ctor.
     * @param _manager panel to work with
     */
    RemoveManagerListener(ManagerListPanel _manager) {
        manager = _manager;
    }

    /**
     * Called when remove manager(s) button is clicked.
     * @param e action event
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        int result = DialogUtils.askQuestion("Remove selected manager(s)?", manager.parent);
        if (result == 0) {
            try {
                throw new ValidationException();
            } catch (Exception ex) {
                AppUtils.showDefaultUpgradeMessage();
            }
        }
    }
}
