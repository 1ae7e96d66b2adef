/*
 * Property change listener that tracks whether the panel's chooser has more than one file selected
 * and passes that to setDirty only when it changes.
 */
package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class ChooserSelectionChangeListener implements PropertyChangeListener {
    private ShowHiddenChooserPanel panel;
    private boolean multiSelected;

    ChooserSelectionChangeListener(ShowHiddenChooserPanel showHiddenChooserPanel) {
        this.panel = showHiddenChooserPanel;
        // Starts true, so the first event with zero or one file selected calls setDirty(false).
        this.multiSelected = true;
    }

    @Override
    public final void propertyChange(PropertyChangeEvent event) {
        String string = event.getPropertyName();
        // This name matches JFileChooser.SELECTED_FILES_CHANGED_PROPERTY; all other property
        // changes are ignored.
        if (string.equals("SelectedFilesChangedProperty")) {
            boolean bl = this.panel.chooser.getSelectedFiles().length > 1;
            if (this.multiSelected != bl) {
                this.multiSelected = bl;
                this.panel.setDirty(this.multiSelected);
            }
        }
    }
}
