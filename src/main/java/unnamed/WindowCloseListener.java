/*
 * Window listener that runs the window's saveSettings when the user asks to close the window.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseListener extends WindowAdapter
{
	private MainWindow owner;

	/**
	 * Only constructor
	 */
	WindowCloseListener(MainWindow owner)
	{
		super();
		this.owner = owner;
	}

	/*
	 * @see java.awt.event.WindowAdapter#windowClosing(java.awt.event.WindowEvent)
	 */
	@Override
	public final void windowClosing(final WindowEvent event)
	{
		// The same call the Quit menu action makes.
		this.owner.saveSettings();
	}
}
