package unnamed;

import com.tortaria.logmx.mgr.AutoRefreshManager;
import com.tortaria.logmx.mgr.LogEntryList;
import com.tortaria.logmx.mgr.LogFileManagerRegistry;

/**
 * Thread that loads the new log file.
 * 
 */
final class FileLoadThread extends Thread {

	/**
	 * The properties and state of the file after it's done loading.
	 */
	private ViewModel file;

	/**
	 * The path of the file to load.
	 */
	private String path;

	/**
	 * Settings for the file to be loaded.
	 */
	private MergeSettings options;

	/**
	 * Flag passed when reading the entries.
	 */
	private boolean keepOpen;

    /**
     * The callback to be invoked when done loading.
     */
	private LogSourceListener callback;

    /**
     * The instance of the main frame.
     */
    private MainWindow main;

    /**
     * MAIN - Constructor of the class.
     * 
     * @param main the instance of the main frame
     * @param name the name of the thread
     * @param file the view model to load into
     * @param pathName the path of the file to load
     * @param settings the settings to be applied when loading
     * @param open flag passed when reading the entries
     * @param callback the callback to be executed after the file has been loaded
     */
	FileLoadThread(final MainWindow main, final String name, final ViewModel file,
					final String pathName, final MergeSettings settings, final boolean open,
                            final LogSourceListener callback) {
        super(name);
        this.main = main;
        this.file = file;
		this.path = pathName;
        this.options = settings;
        this.keepOpen = open;
        this.callback = callback;
    }

    /**
     * From java.lang.Runnable:<br>
	 * Loads the path as a merge, a directory source or a plain file, then
	 * notifies the waiting threads and the callback.
     */
    public final void run() {
		ViewModel fileToLoad = this.file;

		if (LogFileManagerRegistry.matchesProtocol(this.path, "merge")) {
			final FileMerger merger = new FileMerger();
			fileToLoad = merger.mergeFile(this.path, this.file, this.options);
		} else if (LogFileManagerRegistry.isDirectoryUrl(this.path)) {
			fileToLoad = SourceLoader.openSource(this.path, this.file, this.options);
        } else {
            try {
                if (!this.options.timeMerge) {
					fileToLoad = this.main.startLoading(this.path, this.file, this.options);
					this.main.readEntries(fileToLoad, this.keepOpen);
					this.main.onFileLoaded(fileToLoad, this.options);
                } else {
					fileToLoad = this.main.startLoading(this.path, this.file, this.options);
					fileToLoad.setEntries(new LogEntryList());

                    // Prepare auto-refresh for new tab...
					final ViewModel tempFile = fileToLoad;
					AutoRefreshManager.prepareAutoRefresh(fileToLoad, this.options);

                    MainWindow.getInstance().setupWatchers(tempFile);

                    // Finish getting ready...
                    tempFile.setReady(true);
					final SizeLimit sizeLimit = (this.options.sizeLimit == null)
								? SizeLimit.SMALL : this.options.sizeLimit;
                    MainWindow.getInstance().getFileController().startTailFrom(tempFile, true, sizeLimit.bytes);
					this.main.onFileLoaded(fileToLoad, this.options);
                }
            } catch (final Throwable t) {
				this.main.onLoadError(t, fileToLoad);
            } finally {
                this.main.onLoadFinished(fileToLoad);
            }
        }

        synchronized (MainWindow.sharedLock) {
            MainWindow.sharedLock.notifyAll();
        }

        if (this.callback != null) {
			this.callback.onChange(fileToLoad);
        }
    }
}
