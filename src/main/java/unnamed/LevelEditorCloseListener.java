/*
 * Marks the level editor dialog as cancelled when its window is being closed, and does nothing
 * else.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class LevelEditorCloseListener extends WindowAdapter {
	private LevelEditorDialog dialog;

	LevelEditorCloseListener(LevelEditorDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void windowClosing(WindowEvent evt) {
		dialog.cancelled = true;
	}
}
