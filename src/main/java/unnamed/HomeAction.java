/*
 * Reloads the window's start page, the one set by the latest showHelp, and adds it to history.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class HomeAction extends AbstractAction
{
	private HelpToolBar toolBar;
	HomeAction(HelpToolBar toolBar) { this.toolBar = toolBar; }
	
	@Override
	public final void actionPerformed(ActionEvent e)
	{
		this.toolBar.helpFrame.refreshPage();
	}
}
