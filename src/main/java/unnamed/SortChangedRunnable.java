/*
 * Callback given to FilterTable's row sorter that forwards sort changes to the table's handler.
 */
package unnamed;

final class SortChangedRunnable implements Runnable {
	
	private FilterTable table ;
	
	SortChangedRunnable( FilterTable t) {
		table = t;
	}

	@Override
	public final void run() {
		table.listener.onSortChanged() ;
	}
}
