package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

/**
 * Menu of the bookmarks to open ("Open bookmark")
 */
final class OpenBookmarkMenu extends MenuAction
{
	private BookmarksMenu owner;
	
	/**
	 * Only constructor
	 */
	OpenBookmarkMenu(BookmarksMenu owner, String id, String text, String smallIcon, String longText, KeyStroke shortcut, ActionType actionType)
	{
		super(id, text, smallIcon, longText, null, actionType);
		this.owner = owner;
	}
	
	/*
	 * @see javax.swing.AbstractAction#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public final void actionPerformed(final ActionEvent event)
	{
		// Nothing here, it is a MENU
	}
	
	@Override
	protected final IconChangeMenu getPopupOwner()
	{
		return owner.bookmarkMenu;
	}
}
