package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

/**
 * Toggle between general view and failed search view.
 */
final class ToggleViewAction extends MenuAction
{
	private BookmarksMenu owner;
	
	/**
	 * Only constructor
	 */
	ToggleViewAction(BookmarksMenu owner, String id, String text, String smallIcon, String longText, KeyStroke shortcut)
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
		this.owner.menuAction.getFileController().manageBookmarks();
	}
}
