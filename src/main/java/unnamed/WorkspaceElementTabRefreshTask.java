/*
 * Runs on the event thread after a bookmark editor tab change: resets the OK button, then reloads
 * existing bookmarks only when that panel is selected.
 */
package unnamed;

final class WorkspaceElementTabRefreshTask implements Runnable {
	private WorkspaceElementTabListener owner;

	WorkspaceElementTabRefreshTask(WorkspaceElementTabListener tabChangeListener) {
		this.owner = tabChangeListener;
	}

	@Override
	public final void run() {
		// Resetting the OK button
		owner.owner.updateOkButton();
		// Refreshing the panel
		if (owner.owner.tabs.getSelectedComponent() == owner.owner.existingPanel) {
			owner.owner.reloadExistingBookmarks();
		}
	}
}
