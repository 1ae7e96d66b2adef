package unnamed;

final class TabRefreshTask2 implements Runnable {
	private TabChangeListener3 owner;

	TabRefreshTask2(TabChangeListener3 tabChangeListener) {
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
