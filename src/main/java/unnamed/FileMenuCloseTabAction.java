/*
 * Menu action that closes the current tab by calling closeCurrentTab on the owning FileMenu's
 * menuAction.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

/**
 * Close selected tab
 */
final class FileMenuCloseTabAction extends MenuAction
{
	private FileMenu owner;

	/**
	 * Only constructor
	 */
	FileMenuCloseTabAction(FileMenu owner, String id, String text, String smallIcon, String longText, KeyStroke shortcut)
	{
		super(id, text, smallIcon, null, shortcut);
		this.owner = owner;
	}

	/*
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public final void actionPerformed(final ActionEvent e)
	{
		// Which tabs are closed is decided by closeCurrentTab on menuAction; this action only
		// forwards the event.
		this.owner.menuAction.closeCurrentTab();
	}
}
