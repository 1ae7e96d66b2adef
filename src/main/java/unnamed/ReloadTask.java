package unnamed;

/**
 * Runnable that tells the table's listener its content changed.
 */
final class ReloadTask implements Runnable {

	private BookmarkTable table;

	ReloadTask(BookmarkTable table) {
		this.table = table;
	}

	public final void run() {
		this.table.listener.onContentChanged();
	}
}
