/*
 * Attached to the color chooser's selection model; refreshes the editor's swatch and preview text
 * on every color change.
 */
package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class PreviewUpdateListener implements ChangeListener {
	private LevelEditorDialog dialog;

	PreviewUpdateListener(LevelEditorDialog dialog) {
		this.dialog = dialog;
	}

	public final void stateChanged(ChangeEvent evt) {
		dialog.updatePreview();
	}
}
