/*
 * Forces a collection and finalization, restores the cursor and clears gcRunning. It then
 * refreshes the memory figures the same way MemoryStatusThread does, so the bar shows the freed
 * memory at once.
 */
package unnamed;

import com.tortaria.logmx.util.gui.GuiUtils;

final class GcThread extends Thread {
	
	private GcLauncher launcher;
	
	GcThread(GcLauncher launcher, String threadName) {
		super(threadName);
		this.launcher = launcher;
	}
	
	public final void run() {
	
		Runtime.getRuntime().gc();
		Runtime.getRuntime().runFinalization();

		launcher.status.barPanel.repaint();
		launcher.status.mainWindow.setCursor(GuiUtils.DEFAULT_CURSOR);
		launcher.status.gcRunning = false;

		// Make sure the memory status is up to date

		synchronized (MemoryStatusPanel.memoryLock) {

			// While polling is paused, this waits on memoryLock until setUpdating(true) calls
			// notifyAll, and only then takes the reading.
			if (!launcher.status.updating) {
				try {
					MemoryStatusPanel.memoryLock.wait();
				}
				catch (InterruptedException ex) {
					ex.printStackTrace();
				}
			}

			Runtime r = Runtime.getRuntime();
			launcher.status.totalMemory = r.totalMemory();
			launcher.status.usedMemory = launcher.status.totalMemory - r.freeMemory();
			if (launcher.status.maxMemory < 0)
				launcher.status.maxMemory = r.maxMemory();
			// Both ratios must exceed 0.75: max 1000, total 800 and used 700 give 0.8 and 0.875,
			// so nearlyFull is true.
			launcher.status.nearlyFull = (
				((float)launcher.status.totalMemory/launcher.status.maxMemory) > 0.75f
				&& ((float)launcher.status.usedMemory/launcher.status.totalMemory) > 0.75f);
			launcher.status.barPanel.repaint();
		}
	}
}
