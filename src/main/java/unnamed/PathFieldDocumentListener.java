/*
 * Refreshes the owner's buttons on every change to a watched document, whether insert, remove or
 * attribute change. It passes whether the change came from the file path field, plus the
 * checkExists flag fixed at construction.
 */
package unnamed;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

final class PathFieldDocumentListener implements DocumentListener {

    private boolean checkExists;
    private RemoteManagerPanel owner;

    PathFieldDocumentListener(RemoteManagerPanel p, boolean exist) {
        owner = p;
        checkExists = exist;
    }

    private void updateFromDocument(Document d) {
        // This is false when the owner has no file path field or when the edited document is not
        // that field's document.
        boolean isFilePath = (owner.filePathField != null) && (d == owner.filePathField.getDocument());
        owner.refreshButtons(isFilePath, checkExists);
    }

    @Override
    public final void changedUpdate(DocumentEvent e) {
        updateFromDocument(e.getDocument());
    }

    @Override
    public final void insertUpdate(DocumentEvent e) {
        updateFromDocument(e.getDocument());
    }

    @Override
    public final void removeUpdate(DocumentEvent e) {
        updateFromDocument(e.getDocument());
    }
}
