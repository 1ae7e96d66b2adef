/*
 * Runnable that moves keyboard focus to the dialog's name field, requesting it both generally and
 * within its window.
 */
package unnamed;

final class NameFieldFocusRunnable implements Runnable {
    private EditBookmarkDialog dialog;

    NameFieldFocusRunnable(EditBookmarkDialog dialog) {
        this.dialog = dialog;
    }

    public final void run() {
        dialog.nameField.requestFocus();
        dialog.nameField.requestFocusInWindow();
    }
}
