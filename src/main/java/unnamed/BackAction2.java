/*
 * Back-button action that moves the help window one entry back in its history.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class BackAction2 extends AbstractAction
{
	private HelpToolBar toolBar;
	BackAction2(HelpToolBar toolBar) { this.toolBar = toolBar; }

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		this.toolBar.helpFrame.goBack();
	}

}
