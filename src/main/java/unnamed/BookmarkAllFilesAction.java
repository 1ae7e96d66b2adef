/*
 * Menu action that bookmarks every opened file through the file controller reached from the owning
 * BookmarksMenu.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

/**
 * Bookmarks all opened files.
 */
final class BookmarkAllFilesAction extends MenuAction
{
	private BookmarksMenu owner;
	
	/**
	 * Only constructor
	 */
	BookmarkAllFilesAction(BookmarksMenu owner, String id, String text, String smallIcon, String longText, KeyStroke shortcut)
	{
		super(id, text, smallIcon, null, shortcut);
		this.owner = owner;
	}
	
	/*
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public final void actionPerformed(final ActionEvent event)
	{
		// The controller is looked up on each firing rather than stored, so it follows the menu's
		// current menuAction.
		owner.menuAction.getFileController().bookmarkAllFiles();
	}
}
