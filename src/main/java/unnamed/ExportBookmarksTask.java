/*
 * Runnable that calls the dialog's `exportBookmarks`.
 */
package unnamed;

final class ExportBookmarksTask implements Runnable {
	
	private BookmarksDialog dialog;

	ExportBookmarksTask(BookmarksDialog _dialog) {
		dialog=_dialog;
	}

	@Override
	public final void run() {
		dialog.exportBookmarks();
	}
}
