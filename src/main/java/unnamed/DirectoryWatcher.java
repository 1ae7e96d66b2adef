package unnamed;

import com.tortaria.logmx.mgr.managers.LocalDirectoryManager;
import com.tortaria.logmx.mgr.managers.RemoteDirectoryManager;
import com.tortaria.logmx.mgr.managers.RemoteFileEntry;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Checks if files are added to or removed from a directory.
 */
public final class DirectoryWatcher extends AbstractFileNotifier implements Notifier {

    /** Manager of files in the directory. */
    RemoteDirectoryManager manager = null;
    /** Known log files */
    private final Set<String> knownFiles = new HashSet<>();
    /** Watches changes in files */
    private final Thread notifierThread;
    /** Whether the thread should be stopped at next iteration. */
    volatile boolean stopped = false;
    /** Indicates if the first scan is not finished yet (no notification is sent during it). */
    boolean initialScan = true;
    /** Delay between polls in milliseconds */
    final int pollDelay;

    // ================================================================================= CONSTRUCTION
    
    public DirectoryWatcher(RemoteDirectoryManager manager, ViewModel ds) throws IOException {
        super(ds);
        this.manager = manager;
        final String mgrClass = manager.getClass().getName();
        if (mgrClass.equals(LocalDirectoryManager.class.getName())) {
            pollDelay = 800; // 800ms for local directories.
        } else {
            pollDelay = 2000; // 2s for remote ones.
        }
        notifierThread = new DirectoryPollThread(this, "LogMX_DirectoryModifNotifier#" + ds.getId());
    }

    // ================================================================================= CHECK
    
    /**
     * Scans directory for files
     * 
     * @return directory contents
     * @throws Exception if the directory cannot be listed
     */
    public final List<RemoteFileEntry> scanDirectory() throws Exception {
        
        final List<RemoteFileEntry> files = manager.listFilteredFiles();
        RemoteFileEntry fileEntry = null;
        String path = null;
        boolean sourceFound = false;

        for (final RemoteFileEntry newChild : files) { // Check added files
            fileEntry = newChild;
            path = fileEntry.getPath();
            if (!knownFiles.contains(path)) {
                knownFiles.add(path);
                notifyListener(new FileChangeEvent(FileChangeType.FILE_ADDED, fileEntry, viewModel, this));
            }
        }
        final Iterator<String> iterator = knownFiles.iterator();
        while (iterator.hasNext()) { // Check removed files
            path = iterator.next();
            sourceFound = false;
            for (final RemoteFileEntry newChild : files) {
                if (path.equals(newChild.getPath())) {
                    sourceFound = true;
                    break;
                }
            }
            if (!sourceFound) {
                if (isMonitored()) {
                    iterator.remove();
                }
                notifyListener(new FileChangeEvent(FileChangeType.FILE_REMOVED, new RemoteFileEntry(path), viewModel, this));
            }
        }
        return files;
    }

    @Override
    public final void start() {
        notifierThread.start();
    }

    @Override
    public final void stop() {
        stopped = true;
    }

    private void notifyListener(final FileChangeEvent event) {
        if (!initialScan) {
            ((FileChangeListener) getListener()).onFileChange(event);
        }
    }
}
