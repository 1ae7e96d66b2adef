package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.tortaria.logmx.util.AppUtils;

/**
 * Action that always ends in the default upgrade message.
 */
final class DuplicateManagerListener implements ActionListener {

	/**
	 * Ctor.
	 * @param _manager underlying manager
	 */
    DuplicateManagerListener(ManagerListPanel _manager) {
        super();
    }

    /**
     * Shows the default upgrade message.
     * @param e action event
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        try {
            throw new ValidationException();
        } catch (Exception ex) {
            AppUtils.showDefaultUpgradeMessage();
            return;
        }
    }
}
