/*
 * Accepts the level editor on OK by calling finish(false), which saves the edits and disposes the
 * dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkButtonListener implements ActionListener {
	private LevelEditorDialog dialog;

	OkButtonListener(LevelEditorDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent evt) {
		dialog.finish(false);
	}
}
