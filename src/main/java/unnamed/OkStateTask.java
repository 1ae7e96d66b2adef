/*
 * Runs on each name-field edit: an empty name disables OK, otherwise the selected tab rechecks its
 * validity.
 */
package unnamed;

final class OkStateTask implements Runnable {
    private NewParserDialog dialog;

    OkStateTask(NewParserDialog dialog) {
        this.dialog = dialog;
    }

    public final void run() {
        if (this.dialog.nameField.getText().length() == 0) {
            this.dialog.okButton.setEnabled(false);
        } else {
            ((ParserTypePanel) this.dialog.tabbedPane.getSelectedComponent()).updateValidity();
        }

    }
}
