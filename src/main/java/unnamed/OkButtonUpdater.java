package unnamed;

final class OkButtonUpdater implements Runnable {
    private BookmarkEditorDialog2 dialog;

    OkButtonUpdater(BookmarkEditorDialog2 dialog) {
        this.dialog = dialog;
    }

    public final void run() {
        dialog.updateOkButton();
    }
}
