/*
 * Starts a garbage collection when the GC icon is left-clicked, and clears the icon's hover
 * highlight when the pointer leaves.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import com.tortaria.logmx.util.gui.GuiUtils;

final class GcIconMouseListener extends MouseAdapter {

	private MemoryStatusPanel status;
	
	GcIconMouseListener(MemoryStatusPanel status) {
		this.status = status;
	}

	public final void mousePressed(MouseEvent e) {

		if (e.getButton() != MouseEvent.BUTTON1) return;

		// The wait cursor and gcRunning are set before the bar repaints so it can draw its GC
		// state; GcThread clears both when it finishes.
		synchronized (MemoryStatusPanel.gcLock) {

			status.mainWindow.setCursor(GuiUtils.WAIT_CURSOR);
			status.gcRunning = true;
			status.barPanel.repaint();

			// The GC runs in its own thread, started from the
			// event dispatch queue.
			SwingUtilities.invokeLater(new GcLauncher(status));
		}
	}

	public final void mouseExited(MouseEvent e) {
		status.gcPanel.hot = false;
		status.gcPanel.repaint();
	}
}
