/*
 * Edit-menu action that clears every bookmark of the window's current tab through the file
 * controller.
 */
package unnamed;

import java.awt.event.ActionEvent;

/**
 * Clear all bookmarks.
 */
final class UnmarkAllAction extends MenuAction
{
	private EditMenu owner;
	
	/**
	 * The constructor
	 */
	UnmarkAllAction(EditMenu owner, String id, String menuText, String smallIcon)
	{
		super(id, menuText, smallIcon);
		this.owner = owner;
	}
	
	/*
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public final void actionPerformed(final ActionEvent event)
	{
		// EditMenu enables it only when the ready tab has at least one mark.
		this.owner.menuAction.getFileController().unmarkAll(this.owner.menuAction.getCurrentTab());
	}
}
