/*
 * Runnable that, when run, asks the stored editor dialog to validate its input.
 */
package unnamed;

final class DialogUpdateTask implements Runnable {
    private IdePluginEditor dialog;

    DialogUpdateTask(IdePluginEditor dialog) {
        this.dialog = dialog;
    }

    public final void run() {
        this.dialog.validateInput();
    }
}
