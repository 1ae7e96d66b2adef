/*
 * Runnable that, when run, resets the IDE selection in the dialog reached through the given
 * listener.
 */
package unnamed;

final class ResetIdeSelectionTask implements Runnable {
    private IdeSelectionListener target;

    ResetIdeSelectionTask(IdeSelectionListener target) {
        this.target = target;
    }

    public final void run() {
        this.target.dialog.resetIdeSelection();
    }
}
