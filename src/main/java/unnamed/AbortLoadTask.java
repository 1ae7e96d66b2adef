package unnamed;

/**
 * Internal task to abort all the loads in progress.
 */
final class AbortLoadTask implements Runnable {

	/**
	 * Outer class LoadProgressPanel
	 */
	AbortLoadTask(final LoadProgressPanel owner) {}

	/**
	 * From java.lang.Runnable:<br>
	 * Override the run method to abort all the loads.
	 */
	public final void run() {
		MainWindow.getInstance().stopAllLoads();
	}
}
