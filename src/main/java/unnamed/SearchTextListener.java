/*
 * Runs on search text edits and re-evaluates the Find button only while the dialog's searchOnEdit
 * flag is set.
 */
package unnamed;

final class SearchTextListener implements Runnable
{
	private FindDialog dialog = null;

	SearchTextListener(FindDialog dialog) {
		this.dialog = dialog;
	}


	@Override
	public final void run() {
		if (this.dialog.searchOnEdit)
			this.dialog.updateFindEnabled();
	}

}
