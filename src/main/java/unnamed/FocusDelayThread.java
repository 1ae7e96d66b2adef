package unnamed;

import javax.swing.SwingUtilities;

final class FocusDelayThread extends Thread {

    final ManagerPanel panel;

    FocusDelayThread(ManagerSelectorPanel parent, String threadName, ManagerPanel panel) {
        super(threadName);
        this.panel = panel;
    }

    @Override
    public final void run() {
        // Delay 500ms before setting the focus
        try {
            sleep(500L);
        }
        catch (InterruptedException e) {
        }

        // Set the focus from the event thread
        SwingUtilities.invokeLater(new RefreshTask(this));
    }
}
