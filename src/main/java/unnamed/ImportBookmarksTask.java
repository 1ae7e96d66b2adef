/*
 * Runnable that calls the dialog's `importBookmarks`.
 */
package unnamed;

final class ImportBookmarksTask implements Runnable {
	
	private BookmarksDialog dialog;

	ImportBookmarksTask(BookmarksDialog _dialog) {
		dialog=_dialog;
	}

	@Override
	public final void run() {
		dialog.importBookmarks();
	}
}
