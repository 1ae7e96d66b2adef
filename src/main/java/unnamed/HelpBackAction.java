/*
 * Back-button action that moves the help window one entry back in its history.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class HelpBackAction extends AbstractAction
{
	private HelpToolBar toolBar;
	HelpBackAction(HelpToolBar toolBar) { this.toolBar = toolBar; }

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		this.toolBar.helpFrame.goBack();
	}

}
