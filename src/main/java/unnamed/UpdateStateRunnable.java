/*
 * Task run on each name field edit that re-evaluates whether the alert editor's OK button is
 * enabled.
 */
package unnamed;

final class UpdateStateRunnable
implements Runnable {
    
    private AlertEditor dialog = null;
    
    UpdateStateRunnable(AlertEditor dialog) {
        this.dialog = dialog;
    }

    public final void run() {
        this.dialog.updateEnabled();
    } // run()
    
}
