/*
 * Reacts only to the export chooser's selected-file property changes, refreshing the OK button
 * state and the dialog's preview; other property changes are ignored.
 */
package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class ExportSelectionListener implements PropertyChangeListener {

    private ConfigExportDialog dialog;

    ExportSelectionListener(ConfigExportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void propertyChange(PropertyChangeEvent e) {
        if (KeyAwareFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(e.getPropertyName())) {
            dialog.okButton.setEnabled(dialog.chooser.getFileName() != null);
            dialog.updatePreview();
        }
    }
}
