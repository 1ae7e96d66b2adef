package unnamed;

import com.tortaria.logmx.AppConfig;

/**
 * A Runnable refreshing the tree view of a loaded file.
 *
 */
final class FileLoadFinisher implements Runnable {

	/**
	 * The tree view of this log file.
	 */
	private LogTree view;

    /**
     * The file being loaded.
     */
    private ViewModel file;

    /**
     * The reload flag: if true, the root node is not refreshed again.
     */
    private boolean reload;

    /**
	 * Outer instance (the main frame).
     */
    private MainWindow main;

    /**
     * MAIN - Constructor of class FileLoadFinisher.
     * 
     * @param main the main frame
     * @param view the file view to refresh
     * @param file the file to reload
     * @param reload whether to reload (incremental) or load the file (as new)
     */
    FileLoadFinisher(final MainWindow main, final LogTree view,
									final ViewModel file, final boolean reload) {
        this.main = main;
		this.view = view;
        this.file = file;
        this.reload = reload;
    }

    /**
     * From java.lang.Runnable:<br>
     * Refreshes the tree view of the file.
     */
    public final void run() {
        this.view.clearTree(false);

		if (MainWindow.isTabReady(this.file)) {
            // Parse read entries...
            if (!this.reload) {
				this.view.addEntries(this.file.getEntries(), false, false);
				if (AppConfig.foldEmptyPacks) {
					this.view.compactPackages();
                }
            }
            // Update counts...
			this.view.updateCounts();
        }

        // Update tree UI...
		this.view.reloadModel();
		if (AppConfig.autoExpandPacks) {
			this.view.expandAll();
        }
		this.view.updateUI();
    }
}
