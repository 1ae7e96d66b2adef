package unnamed;

/**
 * Runnable holding one percent value; when run, it sets that value on the data panel of the
 * listener's owning dialog.
 */
final class ProgressUpdater implements Runnable {
	
	private BugReportProgressListener listener;
	private int progress;

	ProgressUpdater(BugReportProgressListener listener, int progress) {
		this.listener = listener;
		this.progress = progress;
	}

	public final void run() {
		this.listener.owner.dataPanel.setPercent(this.progress);
	}
}
