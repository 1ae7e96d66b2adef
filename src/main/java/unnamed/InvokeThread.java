package unnamed;

import javax.swing.SwingUtilities;

/**
 * Thread that runs a task in the event dispatch thread after a short delay.
 */
final class InvokeThread extends Thread {

	/** Runnable operation to perform */
	private Runnable task;

    /**
     * MAIN - Constructor of the class
     *
     * @param name the name of the thread
     * @param task the code to execute
     */
    InvokeThread(final String name, final Runnable task) {
        super(name);
        this.task = task;
    }

    /**
     * From java.lang.Runnable:<br>
     * Waits briefly, then runs the task in the event dispatch thread.
     */
    public final void run() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException ie) {
            ie.printStackTrace();
        }

        try {
            SwingUtilities.invokeAndWait(this.task);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

	}
