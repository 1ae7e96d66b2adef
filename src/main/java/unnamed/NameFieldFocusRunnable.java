package unnamed;

final class NameFieldFocusRunnable implements Runnable {
    private BookmarkEditorDialog2 dialog;

    NameFieldFocusRunnable(BookmarkEditorDialog2 dialog) {
        this.dialog = dialog;
    }

    public final void run() {
        dialog.nameField.requestFocus();
        dialog.nameField.requestFocusInWindow();
    }
}
