/*
 * Action for the About dialog's info label; when run, it opens a SystemPropertiesDialog owned by
 * that dialog.
 */
package unnamed;

final class SystemInfoRunnable implements Runnable {
	private AboutDialog dialog;

	SystemInfoRunnable(AboutDialog dialog) {
		this.dialog = dialog;
	}

	public final void run() {
		new SystemPropertiesDialog(dialog);
	}
}
