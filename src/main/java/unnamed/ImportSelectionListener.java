/*
 * Unlike the export listener, reacts to every chooser property change, refreshing the import OK
 * button and the preview each time.
 */
package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class ImportSelectionListener implements PropertyChangeListener {

    private ImportDialog dialog;

    ImportSelectionListener(ImportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void propertyChange(PropertyChangeEvent e) {
        dialog.okButton.setEnabled(dialog.chooser.getFileName() != null);
        dialog.updatePreview();
    }
}
