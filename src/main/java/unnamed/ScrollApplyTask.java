package unnamed;

/**
 * Subtask to perform the scrolling
 *
 */
final class ScrollApplyTask implements Runnable {

    /**
     * The task holding the view and the scroll value
     */
    private ScrollToRowTask task;

    /**
     * Constructor of the class
     * 
     * @param task the task to perform
     */
    ScrollApplyTask(final ScrollToRowTask task) {
        this.task = task;
    }

    /**
     * From java.lang.Runnable:<br>
     * Sets the scroll value, restores the selection and clears the stored one.
     */
    public final void run() {
        this.task.file.getScrollPane().getVerticalScrollBar().setValue(this.task.row);
        this.task.file.getTable().restoreSelection(this.task.file, this.task.owner.savedEntries);
        this.task.owner.savedEntries.clear();
    }
}
