package unnamed;

final class ExportDocumentUpdater implements Runnable {

    private ExportDialog2 dialog;

    ExportDocumentUpdater(ExportDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.okButton.setEnabled(dialog.chooser.getFileName() != null);
    }
}
