package unnamed;

final class ProgressUpdater implements Runnable {
	
	private ProgressListener2 listener;
	private int progress;

	ProgressUpdater(ProgressListener2 listener, int progress) {
		this.listener = listener;
		this.progress = progress;
	}

	public final void run() {
		this.listener.owner.dataPanel.setPercent(this.progress);
	}
}
