package unnamed;

import com.tortaria.logmx.business.Alert;
import com.tortaria.logmx.business.FilterRegistry;
import com.tortaria.logmx.business.EncodingSettings;
import com.tortaria.logmx.business.LevelFormatter;
import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.business.LogFilter;
import com.tortaria.logmx.business.PositionedFilter;
import com.tortaria.logmx.business.SearchQuery;
import com.tortaria.logmx.mgr.AutoRefreshManager;
import com.tortaria.logmx.mgr.LogFileLoader2;
import com.tortaria.logmx.mgr.LogFileManager;
import com.tortaria.logmx.mgr.LogFileParser;
import com.tortaria.logmx.mgr.ParsingSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** Holds user data about a log file along with its GUI representation. */
public abstract class FileContext implements ViewModel 
  {


	/** ID of this context */
	protected int id = -1;

    /** Type of the entry */
    private EntryType type = EntryType.TYPE_EMPTY;
	
	/** Whether the file was completely loaded once and ready. */
	protected boolean ready = false;
	
	/** File name without the full path */
	protected String fileName = null;

	/** Full path of the filesystem resource */
	protected String filePath = null;

	protected LogTree encoding = null;

	protected LogTable fileInfo = null;
	
	protected LogFileLoader2 logFileLayout = null;

    /** Optional manager, if any, assigned to the currently open file. */
	protected LogFileManager logFileManager = null;

    /** Optional parser, if any, assigned to the currently open file. */
	protected LogFileParser logFileParser = null;
	
	/** Auto-refresh manager */
	protected AutoRefreshManager manager = null;

	protected AutoRefreshPanel view = null;

	protected TimelineData filter = null;

	protected List<LogEntry> filterList = null;

	protected List<LogEntry> selectedFilters = new ArrayList<>();
	
	protected FilterRegistry filterSelection = null;
	
	protected LevelFormatter levelFilter = null;
	
	protected boolean followTail = false;
	
	/** Search in progress flag */
	protected boolean searching = false;

	/** Specifies whether the current file is being exported. */
	protected boolean exporting = false;
	
	protected boolean loading = false;
	
	/** Current parser */
	protected LogFileParser parser = null;
	
	protected SearchResult entries = null;
	
	protected LogIndex marks = new LogIndex();
	
	/** Current search constraints */
	protected SearchQuery search = null;
	
	protected OutlinePanel highlighter = null;
	
	protected Set<String> lineNumbers = null;
	
	protected List<LogFilter> alerts = new ArrayList<>();
	
	protected boolean hasAlerts = false;
	
	protected boolean[] lineFlags = new boolean[0];
	
	protected Notifier cache = null;
	
	/** Whether a refresh was asked for while auto-refresh was off */
	protected boolean dirty = false;
	
	/** Whether only the last entryLimit entries are kept while auto-refreshing */
	protected boolean entryLimited = false;
	
	/** Maximum number of entries kept while auto-refreshing */
	protected int entryLimit = 0;
	
	/** Whether the filter bar of this tab is shown (its filters then apply) */
	protected boolean filterPanelOpen = false;
	
	/** Number of entries */
	protected int count = 0;
	
	protected LogEntry first = null;
	
	protected LogEntry last = null;
	
	protected JComponent component = null;
	
	protected JPanel panel = null;
	
	protected HistogramPanel buffer = null;
	
	/** Scroll bar control */
	protected JScrollPane scrollPane = null;
	
	protected FilterBarPanel renderer = null;
	
	/** Text area displaying the file */
	protected NavigableTextArea painter = null;
	
	protected boolean visible = false;

	protected int selectedIndex = -1;
	
	protected EncodingSettings selectedEntry = null;
	
	protected String title = null;
	
	protected MergeSettings style = null;

	/** Event listeners */
	protected final List<Alert> listeners = new ArrayList<>();

	protected List<Integer> indexes = null;
    
    protected Set<Integer> indexSet = null;

    private final Object lock = new Object();

    protected FileContext(EntryType type) {

      this.type = type;
    }
    
    /** Returns the type of this object */
    @Override
    public final EntryType getType() { return type; }

    /** Replaces the type of this entry with the given one. */
    @Override
    public final void setType(EntryType type) { this.type = type; }

    /** Returns whether this context is of the empty type. */
    @Override
    public final boolean isEmpty() { 
      
      return (type == EntryType.TYPE_EMPTY); 
    }
    
    /**
     * Determines if the currently loaded file can be reloaded.
     * @param ignoreSearches If search results can be "reloaded"
     * @return true If the file can be reloaded
     */
    @Override
    public final boolean canRefresh(boolean ignoreSearches) {
      
      if (logFileManager == null)
        return false;
      
      // False unless this file comes from a ParsingSource
      return ((logFileManager instanceof ParsingSource) && 
    		  (ignoreSearches || 
              ((type != EntryType.TYPE_SEARCH_RESULT) && 
               (type != EntryType.TYPE_EXPORT_RESULT)) ||
              (((ParsingSource) logFileManager)
                  .getParsers() != null && 
               ((ParsingSource) logFileManager).getParsers().size() > 1))
    	);
      
    }
    
    /** Returns the lock object  */
    @Override
    public final Object getLock() { return lock; }
    
    
    /** Returns the parser associated with <code>entry</code>. This argument may
     * be a plain <code>LogEntry</code> (in which case the parser bound
     * to the <code>FileContext</code> is returned) or a <code>PositionedFilter
     * </code>. */
    @Override
    public final LogFileParser getParser(LogEntry entry) {

      // No parsing source defined
      if (logFileManager == null || 
    	  !(logFileManager instanceof ParsingSource) || 
    	  entry == null || 
    	  !(entry instanceof PositionedFilter))
    	return logFileParser;
      	
      final ParsingSource source = (ParsingSource) logFileManager;
      
      // No parsers available
      if (source.getParsers() == null)
      	return null;

      final MergedLogEntry mle = 
        source.getParser((PositionedFilter)entry);
      
      return mle.getParser();
    }
    
	// Other names the callers use for the members above

	@Override
	public void setTree(LogTree tree) { setFilter(tree); }
	@Override
	public LogTree getTree() { return getFilter(); }
	@Override
	public LogTree getEmitterList() { return getFilter(); }

	@Override
	public String getFileName() { return getName(); }
	@Override
	public String getSourceName() { return getName(); }
	@Override
	public String getFilePath() { return getPath(); }
	@Override
	public String getSourcePath() { return getPath(); }

	@Override
	public LogTable getTable() { return getFormat(); }
	@Override
	public LogTable getLogTable() { return getFormat(); }
	@Override
	public EntryTableModel getTableModel() { return (getFormat() == null) ? null : getFormat().model; }
	@Override
	public void setTable(LogTable table) { setFormat(table); }
	@Override
	public LogTree getLogView() { return getFilter(); }
	@Override
	public LogFileLoader2 getLoader() { return getSource(); }
	@Override
	public LogFileLoader2 getFileContext() { return getSource(); }
	@Override
	public LogFileLoader2 getLastKnownInfo() { return getSource(); }
	@Override
	public void setLastKnownInfo(LogFileLoader2 loader) { setSource(loader); }

	@Override
	public LogFileManager getFileManager() { return getManager(); }
	@Override
	public void setFileManager(LogFileManager fman) { setManager(fman); }
	@Override
	public LogFileManager getLogFileManager() { return getManager(); }
	@Override
	public LogFileManager getLogSource() { return getManager(); }
	@Override
	public LogFileManager getLogURL() { return getManager(); }

	@Override
	public LogFileParser getFileParser() { return getParser(); }
	@Override
	public void setFileParser(LogFileParser parser) { setParser(parser); }
	@Override
	public LogFileParser getParserFor(LogEntry entry) { return getParser(entry); }
	@Override
	public LogFileParser getSecondaryParser() { return getRawParser(); }

	@Override
	public TimelineData getTimelineData() { return getStyle(); }

	/** Files correlated in this tab (set by the Correlate feature, behind its evaluation gate) */
	protected List<MergedLogEntry> correlationSets = null;

	public List<MergedLogEntry> getCorrelationSets() { return correlationSets; }
	@Override
	public void setTimeline(TimelineData data) { setStyle(data); }

	@Override
	public HistogramPanel getHistogram() { return getBuffer(); }
	@Override
	public void setHistogram(HistogramPanel histogram) { setBuffer(histogram); }

	@Override
	public void setAutoRefreshManager(AutoRefreshManager amanager) { setListener(amanager); }
	@Override
	public AutoRefreshManager getAutoRefreshManager() { return getListener(); }
	@Override
	public void setAutoRefreshPanel(AutoRefreshPanel panel) { setRefreshPanel(panel); }
	@Override
	public AutoRefreshPanel getAutoRefreshPanel() { return getRefreshPanel(); }

	@Override
	public List<LogEntry> getLogEntries() { return getEntries(); }
	@Override
	public List<LogEntry> getVisibleEntries() { return getChildEntries(); }
	@Override
	public List<LogEntry> getFilteredEntries() { return getChildEntries(); }

	@Override
	public void setFilterRegistry(FilterRegistry registry) { setMarkers(registry); }
	@Override
	public FilterRegistry getFilterRegistry() { return getMarkers(); }
	@Override
	public void setLevelFormatter(LevelFormatter formatter) { setRange(formatter); }
	@Override
	public LevelFormatter getLevelFormatter() { return getRange(); }

	@Override
	public void setFollowTail(boolean followTail) { setLocked(followTail); }
	@Override
	public boolean isFollowTail() { return isLocked(); }
	@Override
	public boolean isTailing() { return isLocked(); }

	@Override
	public void setFiltering(boolean filtering) { this.filterPanelOpen = filtering; }
	@Override
	public boolean isFiltering() { return filterPanelOpen; }

	@Override
	public boolean isLoaded() { return isActive(); }
	@Override
	public void setLoaded(boolean loaded) { setActive(loaded); }

	@Override
	public SearchResult getSearch() { return getLocator(); }
	@Override
	public void setSearch(SearchResult search) { setLocator(search); }
	@Override
	public SearchResult getSearchResult() { return getLocator(); }

	@Override
	public LogIndex getMarks() { return getIndex(); }
	@Override
	public LogIndex getEntryBuffer() { return getIndex(); }
	@Override
	public LogIndex getHighlighter() { return getIndex(); }

	@Override
	public SearchQuery getSearchQuery() { return getColumn(); }
	@Override
	public void setSearchQuery(SearchQuery query) { setColumn(query); }

	@Override
	public void setOutline(OutlinePanel pan) { setCursor(pan); }
	@Override
	public OutlinePanel getOutline() { return getCursor(); }
	@Override
	public OutlinePanel getOutlinePanel() { return getCursor(); }

	@Override
	public void setFilters(List<LogFilter> filters) { setHistory(filters); }
	@Override
	public List<LogFilter> getFilters() { return getHistory(); }

	@Override
	public boolean[] getLevels() { return getFlags(); }
	@Override
	public void setLevels(boolean[] levels) { setFlags(levels); }

	@Override
	public Notifier getWatcher() { return getPainter(); }
	@Override
	public void setWatcher(Notifier watcher) { setPainter(watcher); }
	@Override
	public Notifier getFileWatcher() { return getPainter(); }

	@Override
	public LogEntry getCurrentEntry() { return getCurrent(); }
	@Override
	public void setCurrentEntry(LogEntry entry) { setCurrent(entry); }
	@Override
	public LogEntry getSelectedEntry() { return getCurrent(); }

	@Override
	public boolean isAutoRefreshOn() { return isLocked(); }
	/** Whether problems met while reading are told to the user: not for a merge fragment, which has no tab of its own. */
	@Override
	public boolean isVerbose() { return getType() != EntryType.TYPE_MERGE_FRAGMENT; }
	@Override
	public boolean isTailEnabled() { return isLocked(); }
	@Override
	public boolean isMonitored() { return isLocked(); }

	@Override
	public void setEntryLimit(int limit) { this.entryLimit = limit; }
	@Override
	public int getEntryLimit() { return entryLimit; }
	@Override
	public void setEntryLimited(boolean limited) { this.entryLimited = limited; }
	@Override
	public boolean hasEntryLimit() { return entryLimited; }

	@Override
	public void setRefreshPending(boolean pending) { setGrouped(pending); }
	@Override
	public boolean isRefreshPending() { return isGrouped(); }

	@Override
	public JPanel getEntriesPanel() { return getPanel(); }
	@Override
	public void setEntriesPanel(JPanel panel) { setPanel(panel); }
	@Override
	public JScrollPane getEntryPanel() { return getScrollPane(); }
	@Override
	public JScrollPane getScrollComponent() { return getScrollPane(); }
	@Override
	public void setEntryPanel(JScrollPane pane) { setScrollPane(pane); }

	@Override
	public void setFilterPanel(FilterBarPanel panel) { setModel(panel); }
	@Override
	public FilterBarPanel getFilterPanel() { return getModel(); }
	@Override
	public FilterBarPanel getFilterBar() { return getModel(); }
	@Override
	public void setFilterBar(FilterBarPanel panel) { setModel(panel); }

	@Override
	public NavigableTextArea getRawArea() { return getHandle(); }
	@Override
	public void setRawArea(NavigableTextArea area) { setHandle(area); }

	@Override
	public int getSelectedCount() { return getCount(); }
	@Override
	public void setSelectedCount(int count) { setCount(count); }

	@Override
	public void setMergeSettings(MergeSettings settings) { setLabel(settings); }
	@Override
	public MergeSettings getMergeSettings() { return getLabel(); }
	@Override
	public MergeSettings getSettings() { return getLabel(); }
	@Override
	public void setSettings(MergeSettings settings) { setLabel(settings); }

	// Members the main window and its controller use

	/** True while the file is shown as raw text (no parser could read it) */
	protected boolean rawMode = false;

	/** Name of the charset the file was read with, null for the default one */
	protected String encodingName = null;

	@Override
	public boolean isTimelineShown() { return isFrozen(); }
	@Override
	public void setTimelineActive(boolean active) { setFrozen(active); }
	/** True when the timeline data was invalidated (emptied) since it was built */
	@Override
	public boolean isTimelineOutdated() { return (getTimelineData() != null) && getTimelineData().empty; }

	@Override
	public boolean isRawMode() { return rawMode; }
	@Override
	public void setRawMode(boolean rawMode) { this.rawMode = rawMode; }

	@Override
	public String getEncoding() { return encodingName; }
	@Override
	public void setEncoding(String encoding) { this.encodingName = encoding; }

	/** Two FileContexts are considered equals if their identifiers are the same */
	@Override
	public final boolean equals(Object other) { 
		
		if (other == null)
			return false;
		
		if (!other.getClass().isInstance(this))
			return false;
		
		if (((ViewModel) other).getId() == this.id)
			return true; 
		else
			return false;
	}

	/** Two FileContexts are considered at the same lookup position in a hashset
     * if their identifiers are the same */
	@Override
	public final int hashCode() { 
	
		return getId();
	}

	/** Returns a readable representation of this object */
	@Override
	public final String toString() { 
		
		return new StringBuilder().append("[FileContext id=")
				.append(getId()).append(", ready=").append(isReady())
				.append(", fileName=").append(getFileName())
				.append(", type=").append(type).append("]").toString();
	}

} // End of FileContext
