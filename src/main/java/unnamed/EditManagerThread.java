package unnamed;

import com.tortaria.logmx.util.AppUtils;

/**
 * Reloads the managers for the selected row in a background thread.
 */
final class EditManagerThread extends Thread {

    /**
     * Underlying manager panel.
     */
    private ManagerListPanel manager;

    /**
     * Ctor.
     * @param _manager underlying manager
     * @param _name name for the thread
     */
    EditManagerThread(ManagerListPanel _manager, String _name) {
        super(_name);
        manager = _manager;
    }

    /**
     * The task that this thread has to perform.
     */
    @Override
    public final void run() {
        String[] managers = null;

        int selectedRow = manager.managerTable.getSelectedRow();
        ManagerRecord gem = manager.managerTable.getSelectedEntry();
        if ((managers = manager.listManagerClasses(gem.name)) != null) {
            try {
                throw new ValidationException();
            } catch (Exception ex) {
                AppUtils.showDefaultUpgradeMessage();
            }
        }
    }
}
