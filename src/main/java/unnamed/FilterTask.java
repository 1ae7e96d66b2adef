package unnamed;

import java.util.Iterator;

import com.tortaria.logmx.business.FilterRegistry;
import com.tortaria.logmx.business.LevelFormatter;
import com.tortaria.logmx.business.LogEntry;

/**
 * A Runnable to apply active filters to log entries
 */
final class FilterTask extends EntryListTask {

    /**
     * The loaded log file
     */
    private ViewModel file;

    /**
     * Levels to keep, by level index
     */
    private boolean[] selected;

    /**
     * If true, entries are given to the collector instead of the selection
     */
    private boolean collect;

    /**
     * The collector to gather data
     */
	private EntryInterlacer collector;

    /**
     * MAIN - Constructor of the class
     */
    FilterTask(final MainWindow owner, final ViewModel file, final boolean[] selected,
					final boolean collect, final EntryInterlacer collector) {
        this.file = file;
        this.selected = selected;
        this.collect = collect;
        this.collector = collector;
    }

    /**
     * Override the run method to apply the selected filters to all loaded log
     * entries.
	 */
	public final void run() {
        // Collect filters to be applied...
        final FilterRegistry filterRegistry = this.file.getFilterRegistry();
        final LevelFormatter levelFormatter = this.file.getLevelFormatter();
        final boolean fastFilter = Application.hasIgnoredEmitters(this.file)
						|| filterRegistry.hasNoRemovedNames();
        final boolean fastLevel = !levelFormatter.hasLimits();

        // For each log entry...
        for (final Iterator it = this.allEntries.iterator(); it.hasNext();) {
            final LogEntry entry = (LogEntry) it.next();

            // Check for discarded levels...
            final int level = entry.getMarker().level;
			if (this.selected[level]) {
                // Apply the fast filtering?
                if (!fastFilter) {
                    // Check for filtering by emitter...
					if (!filterRegistry.containsFilter(entry.getEmitter())) {
						entry.setSourceIndex(-1);
                        continue;
                    }
                }

                // Skip entries rejected by the level formatter (not marked)...
				if (!fastLevel && !levelFormatter.isAllowed(entry.getEmitter(), level)) {
                    continue;
                }

                if (this.collect) {
                    try {
						this.collector.insertEntry(entry);
					} catch (InterlaceException ex) {
                        this.errorCount++;
						if (this.errors.size() < 10) {
							this.errors.add(ex.getMessage());
                        }
                    }
                } else {
                    // Add to the entry collection...
					this.selectedEntries.add(entry);
                }
            } else {
                // Mark entry for discarding...
				entry.setSourceIndex(-1);
            }
        }

        // Apply custom filters...
        final ViewModel currentTab = this.file;
        if (currentTab.isFiltering()) {
            boolean filtered = LogFilter.filterList(this.selectedEntries, currentTab.getFilters(),
									currentTab.getParser(), currentTab.getManager());
            if (filtered) {
                currentTab.getFilterPanel().refreshAll();
            } else {
                currentTab.getFilterPanel().clearAllRows();
            }
        }
	}
}
