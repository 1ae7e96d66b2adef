/*
 * Runnable, wired as the name field's document listener, that re-evaluates whether the new-manager
 * dialog's OK button is enabled.
 */
package unnamed;

final class DocumentChangeRunner implements Runnable {
    private NewManagerDialog dialog;

    DocumentChangeRunner(NewManagerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.updateOkButton();
    }
}
