/*
 * Button action that ends the level editor dialog by calling its finish method with true.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class LevelEditorCancelAction extends AbstractAction {
	private LevelEditorDialog dialog;

	LevelEditorCancelAction(LevelEditorDialog dialog, String name) {
		super(name);
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent evt) {
		dialog.finish(true);
	}
}
