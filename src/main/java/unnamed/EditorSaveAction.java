/*
 * Action that ends the editor dialog with its edits accepted by calling finish with true.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

@SuppressWarnings("serial")
final class EditorSaveAction extends AbstractAction {
	private ProgramEditorDialog editor;

	EditorSaveAction(ProgramEditorDialog editor, String text) {
		super(text);
		this.editor = editor;
	}

	public final void actionPerformed(ActionEvent e) {
		editor.finish(true);
	}
}
