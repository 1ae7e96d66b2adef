/*
 * Keeps the help window's always-on-top state in step with the selected state of the toggle
 * button.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class HelpOnTopAction extends AbstractAction
{
	private HelpToolBar toolBar;
	HelpOnTopAction(HelpToolBar toolBar) { this.toolBar = toolBar; }
	
	@Override
	public final void actionPerformed(ActionEvent e)
	{
		this.toolBar.helpFrame.setKeepOnTop(this.toolBar.onTopButton.isSelected());
	}
}
