/*
 * Runnable that calls configureManagers(true) on the panel reached through the given task's
 * listener.
 */
package unnamed;

final class ConfigureManagersTask implements Runnable {

    private ResetSelectionTask task;

    ConfigureManagersTask(ResetSelectionTask task) {
        super();
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.listener.panel.configureManagers(true);
    }

}
