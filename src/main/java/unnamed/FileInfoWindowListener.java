/*
 * Cleans up a FileInfoFrame once its window has closed, while holding the frame's lock.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class FileInfoWindowListener extends WindowAdapter {

	private FileInfoFrame fileInfoFrame;

	FileInfoWindowListener(FileInfoFrame fileInfoFrame) {
		this.fileInfoFrame = fileInfoFrame;
	}

	@Override
	public final void windowClosed(WindowEvent event) {
		// Stops auto-refresh, drops the viewed tab and unregisters the frame from the toolbar it
		// joined in its constructor.
		synchronized (fileInfoFrame.lock) {
			fileInfoFrame.refreshing = false;
			fileInfoFrame.logTab = null;
			MainWindow.getInstance().getToolBar().removeSelectionListener(
				fileInfoFrame);
		}
	}
}
