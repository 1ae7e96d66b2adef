/*
 * Puts the manager combo back on its first item after the add-new item was picked, then queues a
 * ConfigureManagersTask so it runs after that reset has been handled.
 */
package unnamed;

import javax.swing.SwingUtilities;

final class ResetSelectionTask implements Runnable {

    final ManagerSelectionListener listener;

    ResetSelectionTask(ManagerSelectionListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Reset to first index
        this.listener.panel.managerCombo.setSelectedIndex(0);

        SwingUtilities.invokeLater(new ConfigureManagersTask(this));
    }
}
