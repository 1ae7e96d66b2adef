/*
 * Bookmark editor OK listener: sets the dialog's confirmed flag to true before hiding it,
 * mirroring the cancel action.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class WorkspaceElementOkListener implements ActionListener {

	private BookmarkEditorDialog dialog;

	WorkspaceElementOkListener(BookmarkEditorDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		this.dialog.confirmed = true;
		this.dialog.setVisible(false);
	}
}
