/*
 * Polls the heap every two seconds, storing used, total and max in the shared panel and repainting
 * its bar; it shares memoryLock with GcThread.
 */
package unnamed;

final class MemoryStatusThread extends Thread {

	private MemoryStatusPanel status;

	MemoryStatusThread(MemoryStatusPanel status, String threadName) {
		super(threadName);
		this.status = status;
	}
	
	public final void run() {

		while (true) {

			synchronized (MemoryStatusPanel.memoryLock)  {

				// While polling is paused, this blocks on memoryLock until setUpdating(true)
				// notifies; an interrupt here is only printed, and a reading is still taken.
				if (!status.updating) {
					try {
						MemoryStatusPanel.memoryLock.wait();
					}
					catch (InterruptedException ex) {
						ex.printStackTrace();
					}
				}

				Runtime r = Runtime.getRuntime();
				status.totalMemory = r.totalMemory();
				status.usedMemory = status.totalMemory - r.freeMemory();
				// maxMemory is read once; -1 means it has not been read yet.
				if (status.maxMemory < 0)
					status.maxMemory = r.maxMemory();
				status.nearlyFull =
					(((float)status.totalMemory/status.maxMemory) > 0.75f
					&& ((float)status.usedMemory/status.totalMemory) > 0.75f);
				status.barPanel.repaint();
			}

			try {
				sleep(2000);
			}
			catch (InterruptedException e) {
				// An interrupt during the sleep ends the loop and the thread.
				break;
			}
		}
	}
}
