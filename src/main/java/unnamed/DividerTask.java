package unnamed;

/**
 * Moves the divider of the panel's split pane.
 */
final class DividerTask implements Runnable {
	/**
	 * The owning panel.
	 */
	private BookmarkEditorDialog owner;

	/**
	 * Tells if the divider is placed 200 pixels above its maximum location.
	 */
	private boolean shrink = false;

	/**
	 * Initializes the handler.
	 * @param owner the owner
	 * @param shrink the shrinking flag
	 */
	DividerTask(BookmarkEditorDialog owner, boolean shrink) {
		this.owner = owner;
		this.shrink = shrink;
	}

	/**
	 * Executes the task.
	 */
	@Override
	public final void run() {
		int position;
		if (shrink) {
			position = owner.splitPane.getMaximumDividerLocation() - 200;
		} else {
			position = owner.splitPane.getMaximumDividerLocation();
		}
		owner.splitPane.setDividerLocation(position);
	}
}
