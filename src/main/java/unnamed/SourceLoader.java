package unnamed;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.business.CorrelationSettings;
import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.business.PositionedFilter;
import com.tortaria.logmx.mgr.AutoRefreshManager;
import com.tortaria.logmx.mgr.LogFileManagerRegistry;
import com.tortaria.logmx.mgr.ParsingProgress;
import com.tortaria.logmx.mgr.managers.RemoteDirectoryManager;
import com.tortaria.logmx.mgr.managers.RemoteFileEntry;
import com.tortaria.logmx.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

/** Operations to open log sources. */
public class SourceLoader {

    /**
	 * Ctor kept private since all methods are static.
	 * 
	 * @throws ValidationException
	 */
    private SourceLoader() throws ValidationException {
        throw new ValidationException();
    }

    /**
     * Open a correlation dialog (Feature not available in this evaluation version).
     */
    public static void openDocument(ViewModel tab) {
        if (tab.isLocked() && !tab.isHidden()) {
            // Evaluation version: display the buy message.
            Application.showUnhandledError(MainWindow.getInstance());
            return;
        }

        final CorrelateDialog dlg = new CorrelateDialog(tab);
        final CorrelationSettings settings = dlg.askSettings();
        if (settings == null)
            return;
        try {
            new SourceLoader();
            throw new ValidationException();
        } catch (ValidationException ex) {
            AppUtils.showDefaultUpgradeMessage();
        }
    }

    /**
     * Loads the specified source into a ViewModel, or opens a new one if target is null.
     * 
     * @param source
     * @param target existing target ViewModel, or null if a new one must be opened
     * @param config merge settings
     * @return Resulting tab, or null if failed
     */
    public static ViewModel openSource(final String source, ViewModel target, MergeSettings config) {
        final MainWindow mainWindow = MainWindow.getInstance();

        if (config.timeMerge) {
            try {
                throw new ValidationException();
            } catch (Exception e) {
                AppUtils.showUpgradeMessage(mainWindow, "Feature not available in this evaluation version (Tail mode on merged files).");
                return null;
            }
        }

        try {
            final RemoteDirectoryManager manager = (RemoteDirectoryManager) LogFileManagerRegistry.getInstance().openManager(source);
            AppConfig.lastManagersURL.put(manager.getClass().getName(), source);

            if (target == null)
                target = mainWindow.openTab(manager.getCurrentURL(), EntryType.TYPE_DIRECTORY, null);
            target.setManager(manager);

            final DirectoryWatcher watcher = new DirectoryWatcher(manager, target);
            watcher.setActive(manager.isAutoRefresh());
            watcher.attach(mainWindow.getToolBar());
            target.setWatcher(watcher);

            manager.authenticate();
            final List<RemoteFileEntry> fileEntries = watcher.scanDirectory();
            final List sources = new ArrayList(fileEntries.size());
            for (final RemoteFileEntry entry : fileEntries) {
                sources.add(manager.buildPath(entry.getPath()));
            }

            final MergeType mergeType = manager.isParsing() ? MergeType.MERGE_TYPE_INTERLACED : MergeType.MERGE_TYPE_APPEND;

            mainWindow.startLoading(source, target, config);
            new FileMerger().merge(sources, mergeType, false, target, config);
            for (final MergedLogEntry log : manager.getParsers())
                log.setDelegate(target);

            // Scroll to the end if the tab is active and auto-refresh is enabled.
            if (target.isActive() && manager.isAutoRefresh()) {
                final EnableAutoRefreshTask task = new EnableAutoRefreshTask(mainWindow, target);
                SwingUtilities.invokeLater(task);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mainWindow.onLoadError(e, target);
            return null;
        }
        return target;
    }

    /**
	 * Opens the specified file location as a merge source for the specified tab.
	 * 
	 * @param location file location, with a URL format
	 * @param vm target tab
	 * @return the resulting log if open successful, or null otherwise
	 */
    public static MergedLogEntry mergeSource(final String location, final ViewModel vm, final int datePosition) throws Exception {
        final RemoteDirectoryManager ldm = (RemoteDirectoryManager) vm.getManager();

        // Parse the source file.
        final int filesCount = ldm.getParsers().size();
        final MergedLogEntry log = FileMerger.openMergeSource(location, filesCount, vm, new ParsingProgress(1), MergeSettings.createDefault(),
                datePosition);
        if (log == null)
            return null;

        // Attach an auto-refresh manager and a file watcher to the new log.
        ldm.addFile(log);
        final AutoRefreshManager manager = new AutoRefreshManager(log);
        log.setListener(manager);
        final FileWatcher fileWatcher = new FileWatcher(log);
        final MainWindow app = MainWindow.getInstance();
        fileWatcher.attach(app.getToolBar());
        manager.start();
        fileWatcher.start();
        final List entries = log.getEntries();
        for (int i = 0; i < entries.size(); i++)
            entries.set(i, new PositionedFilter((LogEntry) entries.get(i), filesCount));

        // Return the log.
        return log;
    }
}
