/*
 * Task that makes the custom IDE dialog recompute whether its OK button is enabled.
 */
package unnamed;

final class ParentRefreshRunnable
implements Runnable {
    
    private CustomIdeDialog dialog = null;
    
    ParentRefreshRunnable(CustomIdeDialog dialog) {
        this.dialog = dialog;
    }

    public final void run() {
        this.dialog.updateOkEnabled();
    }

}
