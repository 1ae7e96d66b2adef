/*
 * Runnable that calls the dialog's `exportBookmarks`.
 */
package unnamed;

final class RunSearchTask implements Runnable {
	
	private BookmarksDialog dialog;

	RunSearchTask(BookmarksDialog _dialog) {
		dialog=_dialog;
	}

	@Override
	public final void run() {
		dialog.exportBookmarks();
	}
}
