/*
 * Removes the table's selected bookmarks after the user answers the first option, then reloads the
 * table; only the dialog's edited copy changes.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.tortaria.logmx.util.DialogUtils;

final class DeleteAction extends AbstractAction {

	private BookmarksDialog dialog;


	DeleteAction(final BookmarksDialog dialog) {
		this.dialog = dialog;
	}


	@Override
	public final void actionPerformed(final ActionEvent e) {
		int retCode = DialogUtils.askQuestion("Remove selected bookmark(s)?", dialog.owner);
		if (retCode == 0) {
			dialog.bookmarkTable.removeSelected();

			// refresh table
			dialog.bookmarkTable.reload();
		}
	}
}
