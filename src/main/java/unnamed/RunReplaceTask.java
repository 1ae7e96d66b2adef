/*
 * Runnable that calls the dialog's `importBookmarks`.
 */
package unnamed;

final class RunReplaceTask implements Runnable {
	
	private BookmarksDialog dialog;

	RunReplaceTask(BookmarksDialog _dialog) {
		dialog=_dialog;
	}

	@Override
	public final void run() {
		dialog.importBookmarks();
	}
}
