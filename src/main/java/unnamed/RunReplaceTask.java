/*
 * Runnable that calls the dialog's `importBookmarks`.
 */
package unnamed;

final class RunReplaceTask implements Runnable {
	
	private SearchDialog dialog;

	RunReplaceTask(SearchDialog _dialog) {
		dialog=_dialog;
	}

	@Override
	public final void run() {
		dialog.importBookmarks();
	}
}
