/*
 * Runs on the event dispatch thread and only starts a GcThread, so the collection itself runs off
 * that thread.
 */
package unnamed;

final class GcLauncher implements Runnable {

	final MemoryStatusPanel status;
	
	GcLauncher(MemoryStatusPanel status) {
		this.status = status;
	}
	
	public final void run() {
	
		Thread gc = new GcThread(this, "LogMX_GC Thread");
		gc.start();
	}
}
