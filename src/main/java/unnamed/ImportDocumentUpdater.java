/*
 * When run, enables the import dialog's OK button only while its chooser reports a file name.
 */
package unnamed;

final class ImportDocumentUpdater implements Runnable {

    private ImportDialog dialog;

    ImportDocumentUpdater(ImportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.okButton.setEnabled(dialog.chooser.getFileName() != null);
    }
}
