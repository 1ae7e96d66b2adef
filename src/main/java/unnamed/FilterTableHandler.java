/*
 * Callbacks a FilterTable sends to its owner; SortChangedRunnable calls onSortChanged.
 */
package unnamed;

interface FilterTableHandler {

	void refresh();

	void onSortChanged();

	void onDoubleClick();
}
