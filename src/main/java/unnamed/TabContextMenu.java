/*
 * Popup menu for a file tab offering close, minimize, maximize, restore, copy and rename entries.
 * Each entry is backed by an action that receives this menu and the owning tab bar. tabIndex holds
 * the tab the actions work on, and CloseTabAction passes it to the owner unchanged.
 * updateEnabledState sets the window-state items from the owner's scrollingLeft and scrollingRight
 * flags and forwards one of them to the window menu's shortcuts.
 */
package unnamed;

import javax.swing.JMenuItem;

import com.tortaria.logmx.util.gui.EscapeClosingPopupMenu;

final class TabContextMenu extends EscapeClosingPopupMenu {
	/**
	 * Starts at -1 and is read as is by CloseTabAction.
	 */
	public int tabIndex = -1;
	final FileTabBar owner;
	
	private javax.swing.JMenuItem closeItem;
	private javax.swing.JMenuItem closeOthersItem;
	private javax.swing.JMenuItem closeAllItem;
	private javax.swing.JMenuItem minimizeItem;
	private javax.swing.JMenuItem maximizeItem;
	private javax.swing.JMenuItem restoreItem;
	private javax.swing.JMenuItem copyNameItem;
	private javax.swing.JMenuItem copyPathItem;
	private javax.swing.JMenuItem copyUrlItem;
	private javax.swing.JMenuItem renameItem;

	public TabContextMenu(FileTabBar searchBar) {
		super();
		
		this.owner = searchBar;

		closeItem = new JMenuItem(new CloseTabAction(this, "Close", searchBar));
		closeOthersItem = new JMenuItem(new CloseOtherTabsAction(this, "Close others", searchBar));
		closeAllItem = new JMenuItem(new CloseAllTabsContextAction(this, "Close all", searchBar));

		minimizeItem = new JMenuItem(new MinimizeTabContextAction(this, "Minimize", searchBar));
		maximizeItem = new JMenuItem(new MaximizeTabContextAction(this, "Maximize", searchBar));
		restoreItem = new JMenuItem(new RestoreTabContextAction(this, "Restore", searchBar));

		copyNameItem = new JMenuItem(new CopyTabNameAction(this, "Copy file name", searchBar));
		copyPathItem = new JMenuItem(new CopyTabPathAction(this, "Copy file path", searchBar));
		copyUrlItem = new JMenuItem(new CopyTabUrlAction(this, "Copy URL", searchBar));

		renameItem = new JMenuItem(new RenameTabAction(this, "Rename tab...", searchBar));

		// No tabs are minimized or maximized by default
		restoreItem.setEnabled(false);
		
		this.add(closeItem);
		this.add(closeOthersItem);
		this.add(closeAllItem);
		this.addSeparator();
		this.add(minimizeItem);
		this.add(maximizeItem);
		this.add(restoreItem);
		this.addSeparator();
		this.add(copyNameItem);
		this.add(copyPathItem);
		this.add(copyUrlItem);
		this.addSeparator();
		this.add(renameItem);
	}

	/**
	 * Minimize is disabled while scrollingLeft is set and Maximize while scrollingRight is set.
	 * Restore is enabled only when either flag is set, so with both false only Minimize and
	 * Maximize are available.
	 */
	protected final void updateEnabledState() {
		minimizeItem.setEnabled(!owner.scrollingLeft);
		maximizeItem.setEnabled(!owner.scrollingRight);
		restoreItem.setEnabled(owner.scrollingLeft || owner.scrollingRight);
		
		// The window menu's shortcuts are updated with the negation of scrollingRight.
		owner.controller.getWindowMenu().updateShortcuts(!owner.scrollingRight);
	}
}
