/*
 * Runnable that opens the alerts editor of its TailSettingsPanel when run.
 */
package unnamed;

final class EditAlertsTask implements Runnable {
	private TailSettingsPanel owner;
	EditAlertsTask(TailSettingsPanel owner) {
		this.owner = owner;
	}
	public final void run() {
		owner.editAlerts();
	}
}
