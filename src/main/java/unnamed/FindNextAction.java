/*
 * Swing action that, when performed, stops all loads in the given main window, whatever the event.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class FindNextAction extends AbstractAction
{
	private MainWindow window = null;

	FindNextAction(MainWindow window) {
		this.window = window;
	}


	@Override
	public final void actionPerformed(final ActionEvent event) {
		this.window.stopAllLoads();
	}

}
