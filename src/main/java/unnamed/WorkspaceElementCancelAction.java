/*
 * Marks the bookmark editor dialog as not confirmed and then hides it, so the flag already reads
 * false once the dialog is hidden.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class WorkspaceElementCancelAction extends AbstractAction {
	
	private BookmarkEditorDialog dialog;

	WorkspaceElementCancelAction(BookmarkEditorDialog dialog, String name) {
		super(name);
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		this.dialog.confirmed = false;
		this.dialog.setVisible(false);
	}
}
