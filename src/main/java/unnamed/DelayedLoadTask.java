package unnamed;

/**
 * Internal task to wait before loading a file
 */
final class DelayedLoadTask implements Runnable {

    /** The caller of the class */
    private DeferredLoadTask task;

    /**
     * MAIN - Constructor for class
     *
     * @param task the task holding the load parameters
     */
    DelayedLoadTask(final DeferredLoadTask task) {
        this.task = task;
    }

    /**
     * From java.lang.Runnable:<br>
     * Waits briefly, then loads the file.
     */
    public final void run() {
        try {
            Thread.sleep(200);
        } catch (InterruptedException ie) {
        }
        task.owner.focusEntry(task.file, task.settings, task.indexes,
                task.append, task.keepCurrent, false);
    }
}
