/*
 * Deferred task that passes the enabled flag captured by MonitorToggleListener to setModeEnabled
 * for mode 0.
 */
package unnamed;

final class MonitorToggleTask implements Runnable {
	private boolean enabled;
	private MonitorToggleListener owner;
	
	MonitorToggleTask(MonitorToggleListener owner, boolean enabled) {
		this.owner = owner;
		this.enabled = enabled;
	}
	public final void run() { // Asynchronously
		owner.listener.setModeEnabled(0, enabled);
	}
}
