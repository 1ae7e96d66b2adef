/*
 * Asks the editor dialog to open its directory browser whenever the attached button fires.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditorOkListener implements ActionListener {
	private ProgramEditorDialog editor;

	EditorOkListener(ProgramEditorDialog editor) {
		this.editor = editor;
	}

	public final void actionPerformed(ActionEvent e) {
		editor.browseDirectory();
	}
}
