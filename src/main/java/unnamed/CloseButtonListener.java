/*
 * Calls closeBrowser on the RemoteManagerPanel when the "Close browser" button fires; the browser
 * argument is not stored.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseButtonListener implements ActionListener {
	private RemoteManagerPanel handler=null;
	
	CloseButtonListener(FileBrowserPanel browser, RemoteManagerPanel handler) {
		this.handler=handler;
	}
	
	@Override
	public final void actionPerformed(final ActionEvent e) {
		handler.closeBrowser();
	}
	
}
