/*
 * Edit-menu action, bound to Alt+Shift+F, that opens the find dialog of the window's detail panel
 * so the user can search within the shown entry.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

final class FindInEntryDetailsAction extends MenuAction
{
	private EditMenu owner;
	
	FindInEntryDetailsAction(EditMenu owner, String id, String menuText, String smallIcon, String longText, KeyStroke shortcutKey)
	{
		super(id, menuText, smallIcon, null, shortcutKey);
		this.owner = owner;
	}
	
	/*
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public final void actionPerformed(final ActionEvent event)
	{
		// The detail panel is reached through the owning menu's window.
		this.owner.menuAction.getDetailPanel().openFindDialog();
	}
}
