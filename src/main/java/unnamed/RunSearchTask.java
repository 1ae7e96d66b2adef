/*
 * Runnable that calls the dialog's `exportBookmarks`.
 */
package unnamed;

final class RunSearchTask implements Runnable {
	
	private SearchDialog dialog;

	RunSearchTask(SearchDialog _dialog) {
		dialog=_dialog;
	}

	@Override
	public final void run() {
		dialog.exportBookmarks();
	}
}
