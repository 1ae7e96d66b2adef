/*
 * Builds the bookmarks menu from four parts: an item that bookmarks the current file, one that
 * bookmarks every open file, a submenu with one entry per configured bookmark, and a manage item.
 * The constructor creates the actions, wraps them in items and fills the submenu from
 * AppConfig.bookmarks. populate then sets which actions are enabled from the current tabs. The
 * submenu is filled only in rebuildBookmarkItems, so that method must be called again whenever the
 * bookmark list changes.
 */
package unnamed;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.util.gui.AbstractLogMenu;

/**
 * Bookmarks menu.
 */
public final class BookmarksMenu extends AbstractLogMenu {

	private MenuAction manageAction;
	private MenuAction bookmarkFileAction;
	private MenuAction bookmarkAllAction;

	private MenuAction openBookmarkAction;


	private IconChangeMenuItem manageItem;
	private IconChangeMenuItem bookmarkFileItem;
	private IconChangeMenuItem bookmarkAllItem;

	IconChangeMenu bookmarkMenu = null;

	public BookmarksMenu(MainWindow frame) {
		super("Bookmarks", KeyEvent.VK_B, frame);

		// The shortcut mask plus K bookmarks the current file; adding Shift bookmarks all files.
		bookmarkFileAction = new BookmarkFileAction(this,
				ResourceKeys.L, "Bookmark file", "bookmark_file", null, KeyStroke.getKeyStroke(KeyEvent.VK_K, shortcutMask));
		bookmarkAllAction = new BookmarkAllFilesAction(this,
				ResourceKeys.M, "Bookmark all files...", "bookmark_all_files", null, KeyStroke.getKeyStroke(KeyEvent.VK_K,  InputEvent.SHIFT_DOWN_MASK | shortcutMask));

		// Only its name and icons are used below, to label the bookmark submenu.
		openBookmarkAction = new OpenBookmarkMenu(this,
				ResourceKeys.N, "Open bookmark", "open_bookmark", "Open a bookmarked file", null, ActionType.MENU);
		manageAction = new ManageBookmarksAction(this,
				ResourceKeys.O, "Manage bookmarks...", "bookmarks", null, KeyStroke.getKeyStroke(KeyEvent.VK_B, shortcutMask));

		// Create menu items based on actions
		bookmarkFileItem = createMenuItem(bookmarkFileAction, KeyEvent.VK_B);
		bookmarkAllItem = createMenuItem(bookmarkAllAction, KeyEvent.VK_W);
		manageItem = createMenuItem(manageAction, KeyEvent.VK_M);

		// Bookmarks menu
		bookmarkMenu = new IconChangeMenu(openBookmarkAction.getName(), openBookmarkAction.getSmallIcon(), openBookmarkAction.getIcon());
		// Must run after bookmarkMenu is created, because it clears and refills that submenu.
		rebuildBookmarkItems();

		// add items
		add(bookmarkFileItem);
		add(bookmarkAllItem);
		addSeparator();
		add(bookmarkMenu);
		addSeparator();
		add(manageItem);
	}

	@Override
	public final void populate() {

		// Bookmarking all files needs at least two opened tabs
		int activeBookmarks = 0;
		// Counts only non-null slots; for example, tabs [a, null, b] give 2, which is enough to
		// enable bookmark-all.
		for (ViewModel tab : menuAction.getTabs()) {
			if (tab != null) {
				activeBookmarks++;
			}
		}

		bookmarkFileAction.setEnabled(menuAction.isCurrentTabReady());
		bookmarkAllAction.setEnabled(activeBookmarks >= 2);
	}

	public final void rebuildBookmarkItems() {

		// Clearing first keeps repeated rebuilds from duplicating entries; an empty bookmark list
		// leaves the submenu empty.
		bookmarkMenu.removeAll();
		EntryMenuItem menuItem = null;
		for (Bookmark bookmark : AppConfig.bookmarks) {
			menuItem = new EntryMenuItem(this, bookmark);
			bookmarkMenu.add(menuItem);
		}
	}

	/**
	 * Returns the same instance whose enabled state populate updates.
	 */
	public final AbstractAction getBookmarkFileAction() {
		return bookmarkFileAction;
	}

}
