package unnamed;

import com.tortaria.logmx.util.AppUtils;

/**
 * Reloads the managers in a background thread.
 */
final class AddManagerThread extends Thread {

    /**
     * Underlying manager panel.
     */
    private ManagerListPanel manager;

    /**
     * Ctor.
     * @param _manager underlying manager
     * @param _name name for the thread
     */
    AddManagerThread(ManagerListPanel _manager, String _name) {
        super(_name);
        manager = _manager;
    }

    /**
     * The task that this thread has to perform.
     */
    @Override
    public final void run() {
        String[] managers = null;

        if ((managers = manager.listManagerClasses(null)) != null) {
            try {
                throw new ValidationException();
            } catch (Exception ex) {
                AppUtils.showDefaultUpgradeMessage();
            }
        }
    }
}
