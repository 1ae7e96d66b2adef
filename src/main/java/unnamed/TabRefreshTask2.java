package unnamed;

final class TabRefreshTask2 implements Runnable {
	private WorkspaceElementTabListener owner;

	TabRefreshTask2(WorkspaceElementTabListener tabChangeListener) {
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
