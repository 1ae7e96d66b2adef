/*
 * Ends the editor dialog without keeping its edits by calling finish with false.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditorCancelListener implements ActionListener {
	private ProgramEditorDialog editor;

	EditorCancelListener(ProgramEditorDialog editor) {
		this.editor = editor;
	}

	public final void actionPerformed(ActionEvent e) {
		editor.finish(false);
	}
}
