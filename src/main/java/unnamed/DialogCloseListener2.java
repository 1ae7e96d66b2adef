package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DialogCloseListener2 extends WindowAdapter {
	private LevelEditorDialog dialog;

	DialogCloseListener2(LevelEditorDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void windowClosing(WindowEvent evt) {
		dialog.cancelled = true;
	}
}
