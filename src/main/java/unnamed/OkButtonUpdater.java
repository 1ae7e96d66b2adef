/*
 * Runnable wrapper that calls the dialog's updateOkButton each time it runs.
 */
package unnamed;

final class OkButtonUpdater implements Runnable {
    private EditBookmarkDialog dialog;

    OkButtonUpdater(EditBookmarkDialog dialog) {
        this.dialog = dialog;
    }

    public final void run() {
        dialog.updateOkButton();
    }
}
