package unnamed;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.mgr.LogFileInfo;
import com.tortaria.logmx.mgr.LogFileManager;
import com.tortaria.logmx.mgr.managers.LocalFileManager;
import com.tortaria.logmx.mgr.managers.SocketManager;

/**
 * Checks OS date and size of a file.
 */
public final class FileWatcher extends AbstractFileNotifier implements Notifier {

    /** File manager. */
    LogFileManager logFileManager = null;
    /** Last known date of the file (-1 if never indexed). */
    long lastFileDate = -1;
    /** Last known size of the file (-1 if never indexed). */
    long lastFileSize = -1;
    /** Checks changes in the file */
    private final Thread thread;
    /** Delay (ms) betwen 2 checks */
    final int refreshDelay;
    /** Thread stop indicator */
    volatile boolean stopped = false;
    final Object lock = new Object();

    // ================================================================================= CONSTRUCTION
    
    public FileWatcher(final ViewModel ds) {
        this(ds, ds.getLogFileManager());
    }

    public FileWatcher(final ViewModel ds, final LogFileManager logFileManager) {
        super(ds);
        this.logFileManager = logFileManager;

        if (this.logFileManager == null) {
            refreshDelay = AppConfig.localFileChangeDetectionDelay;
        } else {
            // Do we have preferences on refresh delay?
            final int managerDelay = this.logFileManager.getAutoRefreshDelay();
            if (managerDelay > 0) { // Yes we have
                refreshDelay = managerDelay;
            } else { // Defaulting on delay corresponding to manager type
                final String mgrClass = this.logFileManager.getClass().getName();
                if (mgrClass.equals(LocalFileManager.class.getName())) { // Local files
                    refreshDelay = AppConfig.localFileChangeDetectionDelay;
                } else if (mgrClass.equals(SocketManager.class.getName())) { // Live server stream
                    refreshDelay = AppConfig.socketFileChangeDetectionDelay;
                } else { // Remote files
                    refreshDelay = AppConfig.remoteFileChangeDetectionDelay;
                }
            }
        }
        
        thread = new FileWatcherThread(this, "LogMX_FileModifNotifier#" + ds.getId());
    }

    // ================================================================================= FILE WATCHER

    @Override
    public final void start() {
        thread.start();
    }

    @Override
    public final void stop() {
        stopped = true;
    }

    /**
     * Notifies the listener of a live stream update, or of a change in the file date or size.
     */
    void checkFile() {

        final FileUpdateListener updateListener = (FileUpdateListener) getListener();

        if (logFileManager.isLiveStream()) { // Server or live mode : always notified
            updateListener.onUpdate(new FileUpdate(viewModel, false, null));
            return;
        }

        LogFileInfo fileInfo = null;
        try {
            
            synchronized (logFileManager.READ_MUTEX) {
                fileInfo = logFileManager.getCurrentFileInfo(); // done in mutual exclusion with readers
            }
            updateListener.onRefresh(viewModel);
        } catch (final Exception e) {
            e.printStackTrace();
            updateListener.onError(viewModel, e);
            return;
        }
        
        if (fileInfo != null) {
            final long fileDate = fileInfo.getFileDate();
            final long fileSize = fileInfo.getFileSize();

            if (lastFileDate == -1) { // Never indexed
                lastFileDate = fileDate;
                lastFileSize = fileSize;
                return;
            }
            
            if (lastFileDate != fileDate || lastFileSize != fileSize) { // File modified
                final boolean contentReduced = (fileSize < lastFileSize);
                final FileUpdate fileUpdate = new FileUpdate(viewModel, contentReduced, fileInfo);

                lastFileDate = fileDate;
                lastFileSize = fileSize;

                updateListener.onUpdate(fileUpdate);
            }
        }
    }
}
