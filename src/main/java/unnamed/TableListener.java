package unnamed;

/**
 * Callbacks that a BookmarkTable sends to its owner on selection change, content change and a left
 * double-click.
 */
interface TableListener {
	void onSelectionChanged();
	void onContentChanged();

	void onDoubleClick();
}
