package unnamed;

final class UrlTableRefresher implements Runnable {
	
	private UrlTable table;
	
	UrlTableRefresher(UrlTable table) {
		this.table = table;
	}

	@Override
	public void run() {
		// Update the buttons when sort is done
		table.filePanel.updateButtonStates();
	}
}
