/*
 * Handles clicks on the memory bar. A left click shows help on raising the memory limit, or
 * toggles attached mode when Ctrl is held; a right click sets or clears a memory mark.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.DialogUtils;

/**
* Mouse listener on the memory progress bar
*/
final class MemoryBarMouseListener extends MouseAdapter {

	private MemoryStatusPanel status;
	
	MemoryBarMouseListener(MemoryStatusPanel status) {
		this.status = status;
	}

	@Override
	public final void mousePressed(MouseEvent e) {

		if (e.getButton() == MouseEvent.BUTTON1) {

			if ((e.getModifiers() & java.awt.event.InputEvent.CTRL_MASK)
				== java.awt.event.InputEvent.CTRL_MASK) {
				status.setAttached(!status.attached);
			}
			else {
				DialogUtils.showInfo(AppUtils.getMaxMemoryHelpText(),
					status.mainWindow);
			}
		}

		else if (e.getButton() == MouseEvent.BUTTON3) {
			// The upper half toggles the 'used' mark and the lower half the 'total' mark; on a
			// 22-pixel bar, y from 0 to 10 hits 'used'. A mark stores the value at click time, and
			// -1 means none.
			if (e.getY() < status.barPanel.getHeight()/2) {
				if (status.markUsed == -1) {
					status.markUsed = status.usedMemory;
				}
				else {
					status.markUsed = -1;
				}
			}
			else {
				if (status.markTotal == -1) {
					status.markTotal = status.totalMemory;
				}
				else {
					status.markTotal = -1;
				}
			}
			status.barPanel.repaint();
		}
	}
}
