package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CancelAction12 extends AbstractAction {
	private LevelEditorDialog dialog;

	CancelAction12(LevelEditorDialog dialog, String name) {
		super(name);
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent evt) {
		dialog.finish(true);
	}
}
