/*
 * Forward-button action that moves the help window one entry forward in its history.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ForwardAction extends AbstractAction
{
	private HelpToolBar toolBar;
	ForwardAction(HelpToolBar toolBar) { this.toolBar = toolBar; }
	
	@Override
	public final void actionPerformed(ActionEvent e)
	{
		this.toolBar.helpFrame.goForward();
	}
}
