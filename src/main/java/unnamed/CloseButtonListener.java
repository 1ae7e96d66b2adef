/*
 * Calls closeBrowser on the ManagerPanel2 when the "Close browser" button fires; the browser
 * argument is not stored.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseButtonListener implements ActionListener {
	private ManagerPanel2 handler=null;
	
	CloseButtonListener(FileBrowserPanel browser, ManagerPanel2 handler) {
		this.handler=handler;
	}
	
	@Override
	public final void actionPerformed(final ActionEvent e) {
		handler.closeBrowser();
	}
	
}
