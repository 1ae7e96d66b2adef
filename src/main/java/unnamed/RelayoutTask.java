/*
 * Runnable queued by RaiseWindowTask that restores the divider locations of that task's main
 * window.
 */
package unnamed;

final class RelayoutTask implements Runnable
{
	private RaiseWindowTask task = null;

	RelayoutTask(RaiseWindowTask task) {
		this.task = task;
	}


	@Override
	public final void run() {
		this.task.window.restoreDividerLocations();
	}

}
