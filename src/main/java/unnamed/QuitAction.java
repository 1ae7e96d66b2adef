/*
 * File-menu action, bound to shortcut-mask+Q, that hands quitting over to the window's
 * saveSettings.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

/**
 * Exit the application
 */
final class QuitAction extends MenuAction
{
	private FileMenu owner;

	/**
	 * The constructor
	 */
	QuitAction(FileMenu owner, String acc, String menuText, String smallIcon, String longText, KeyStroke shortcut)
	{
		super(acc, menuText, smallIcon, null, shortcut);
		this.owner = owner;
	}

	/*
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public final void actionPerformed(final ActionEvent e)
	{
		// Only saveSettings is called here; anything more happens inside it.
		owner.menuAction.saveSettings();
	}
}
