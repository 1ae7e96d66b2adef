package unnamed;

/**
 * A runnable to notify when a task is finished
 */
final class NotifyingTask implements Runnable {

    /**
     * The task to run
     */
    private Runnable task;

    /**
     * The lock object to be notified
     */
    private Object lock;

    /**
     * MAIN - Constructor of the class {@link NotifyingTask}
     * 
     * @param owner the instance of the main frame
     * @param task the task to execute
     * @param lock the lock to be notified
     */
    NotifyingTask(final MainWindow owner, final Runnable task, final Object lock) {
        this.task = task;
        this.lock = lock;
    }

    /**
     * From java.lang.Runnable:<br>
     * Runs the task, then notifies the registered lock (if any).
     */
    public final void run() {
        this.task.run();
        if (this.lock != null) {
            synchronized (this.lock) {
                this.lock.notifyAll();
            }
        }
    }
}
