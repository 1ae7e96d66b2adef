/*
 * Menu action that, when fired, asks the file controller reached through the owning bookmarks menu
 * to bookmark a file.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

/**
 * Bookmark file action.
 */
final class BookmarkFileAction extends MenuAction {

	private BookmarksMenu parent;

	BookmarkFileAction(BookmarksMenu parent, String resourceKey, String label, String icon, String shortDescription,
			KeyStroke accelerator) {

		super(resourceKey, label, icon, shortDescription, accelerator);
		this.parent = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent ev) {
		// The controller is looked up through the parent menu's menuAction on each call, not
		// cached in this action.
		parent.menuAction.getFileController().bookmarkFile();
	}

}
