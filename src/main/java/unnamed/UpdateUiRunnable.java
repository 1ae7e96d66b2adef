package unnamed;

/**
 * Advances the wizard from the event dispatch thread once LoadEntriesThread has registered the
 * chosen parsers.
 */
final class UpdateUiRunnable implements Runnable {
	private LoadEntriesThread thread;
	
	UpdateUiRunnable(LoadEntriesThread thread) {
		this.thread=thread;
	}
	
	@Override
	public final void run() {
		thread.panel.goNext();
	}
}
