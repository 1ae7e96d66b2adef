/*
 * When run, enables the export dialog's OK button only while its chooser reports a file name.
 */
package unnamed;

final class ExportDocumentUpdater implements Runnable {

    private ConfigExportDialog dialog;

    ExportDocumentUpdater(ConfigExportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.okButton.setEnabled(dialog.chooser.getFileName() != null);
    }
}
