/*
 * Starts the first page load when the help window is first activated and ignores every later
 * activation.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class HelpWindowListener extends WindowAdapter
{
	private HelpDialogs frame = null;
	HelpWindowListener(HelpDialogs frame) { this.frame = frame; }
	
	/** <p>
	  * On the first activation of the window, loads the help page.
	  * </p> */
	@Override
	public final void windowActivated(WindowEvent e)
	{
		if (!this.frame.firstActivation)
			return;
		
		this.frame.firstActivation = false;		
		this.frame.refreshPage();
	}
	
}
