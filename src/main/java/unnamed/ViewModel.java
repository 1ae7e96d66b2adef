/*
 * Declares the state that one open log view exposes to the rest of the program: its entries,
 * parsers and loaders, filters and markers, search state, and the Swing components that display
 * it. The interface holds no logic. Most members come in get/set or is/set pairs by type, and
 * several differently named members share a type. Whether such members read the same state, and
 * whether setters copy their arguments, is left to each implementer, so callers should not assume
 * either.
 */
package unnamed;

import com.tortaria.logmx.business.Alert;
import com.tortaria.logmx.business.EncodingSettings;
import com.tortaria.logmx.business.FilterRegistry;
import com.tortaria.logmx.business.LevelFormatter;
import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.business.LogFilter;
import com.tortaria.logmx.business.SearchQuery;
import com.tortaria.logmx.mgr.AutoRefreshManager;
import com.tortaria.logmx.mgr.LogFileLoader2;
import com.tortaria.logmx.mgr.LogFileManager;
import com.tortaria.logmx.mgr.LogFileParser;

import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public interface ViewModel {

	/**
	 * Paired with setCount further down; nothing here ties this count to the size of getEntries.
	 */
	public int getCount();

	public boolean isReady();

	public boolean isActive();

	public boolean isSelected();

	public void setActive(boolean active);

	public EntryType getType();

	public void setType(EntryType entryType);

	public void setName(String name);

	public String getName();

	public void setTitle(String title);

	public String getTitle();

	public void setTree(LogTree tree);

	public LogTree getTree();

	public void setFormat(LogTable table);

	public LogTable getFormat();

	public void setSource(LogFileLoader2 source);

	public LogFileLoader2 getSource();

	public void setFileManager(LogFileManager fman);

	public LogFileManager getFileManager();

	public void setFileParser(LogFileParser parser);

	public LogFileParser getFileParser();

	/**
	 * Overloads the no-argument getParser declared further down; getParserFor takes the same
	 * LogEntry argument and returns the same type.
	 */
	public LogFileParser getParser(LogEntry entry);

	public HistogramPanel getHistogram();

	public void setHistogram(HistogramPanel histogram);

	public void setListener(AutoRefreshManager amanager);

	public AutoRefreshManager getListener();

	public void setRefreshPanel(AutoRefreshPanel panel);

	public AutoRefreshPanel getRefreshPanel();

	public void setEntries(List<LogEntry> entries);

	public List<LogEntry> getEntries();

	public List<LogEntry> getVisibleEntries();

	public void setFilterRegistry(FilterRegistry registry);

	public FilterRegistry getFilterRegistry();

	public void setLevelFormatter(LevelFormatter formatter);

	public LevelFormatter getLevelFormatter();

	public void setLocked(boolean locked);

	public boolean isLocked();

	public void setFiltering(boolean filtering);

	public boolean isFiltering();

	public boolean isLoaded();

	public void setLoaded(boolean loaded);

	public void setExpanded(boolean expanded);

	public boolean isExpanded();

	public void setRawParser(LogFileParser parser);

	public LogFileParser getRawParser();

	/**
	 * Takes the same SearchResult type that setSearch and getSearchResult use.
	 */
	public void setLocator(SearchResult locator);

	public SearchResult getLocator();

	/**
	 * No setter is declared for a LogIndex; getMarks, getEntryBuffer and getHighlighter return the
	 * same type.
	 */
	public LogIndex getIndex();

	/**
	 * Returns a SearchQuery, the same type that getSearchQuery and setSearchQuery use.
	 */
	public SearchQuery getColumn();

	public void setColumn(SearchQuery query);

	public void setOutline(OutlinePanel pan);

	public OutlinePanel getOutline();

	public void setTags(Set<String> names);

	public Set<String> getTags();

	public void setFilters(List<LogFilter> filters);

	public List<LogFilter> getFilters();

	public void setReady(boolean ready);

	/**
	 * The interface fixes neither the length nor the meaning of each slot; setLevels and getLevels
	 * also take and return a boolean array.
	 */
	public void setFlags(boolean[] flags);

	public boolean[] getFlags();

	/**
	 * Takes a Notifier, the type also used by setWatcher, getWatcher and getFileWatcher.
	 */
	public void setPainter(Notifier notifier);

	public Notifier getPainter();

	public void setGrouped(boolean grouped);

	public boolean isGrouped();

	public void setPriority(int priority);

	public int getPriority();

	public void setCurrent(LogEntry entry);

	public LogEntry getCurrent();

	/**
	 * No setLast is declared; clearLast is the only member here named after getLast, and it takes
	 * an entry as its argument.
	 */
	public void clearLast(LogEntry entry);

	public LogEntry getLast();

	public void setView(JComponent content);

	public JComponent getView();

	public void setPanel(JPanel panel);

	public JPanel getPanel();

	/**
	 * Returns a HistogramPanel, the same type as getHistogram.
	 */
	public HistogramPanel getBuffer();

	public void setBuffer(HistogramPanel panel);

	public void setScrollPane(JScrollPane scrollPane);

	public JScrollPane getScrollPane();

	public void setFilterPanel(FilterBarPanel panel);

	public FilterBarPanel getFilterPanel();

	public void setHandle(NavigableTextArea textArea);

	public NavigableTextArea getHandle();

	public void setFrozen(boolean frozen);

	public boolean isFrozen();

	public void setCount(int count);

	public void setEncodingSettings(EncodingSettings settings);

	public EncodingSettings getEncodingSettings();

	public void setMergeSettings(MergeSettings settings);

	public MergeSettings getMergeSettings();

	public List<Alert> getAlerts();

	/**
	 * A List with no setter, so it keeps order and may hold duplicates, whereas the selected
	 * indices below are a Set with both getter and setter.
	 */
	public List<Integer> getIndices();

	public void setSelectedIndices(Set<Integer> indexes);

	public Set<Integer> getSelectedIndices();

	public boolean isParserReady();

	public int getId();

	public boolean isInvalid();

	public boolean isEmpty();

	/**
	 * The only query here whose answer takes a flag argument.
	 */
	public boolean canRefresh(boolean ignoreSearches);

	/**
	 * Declared as plain Object, so callers get nothing to rely on beyond its identity.
	 */
	public Object getLock();

	public void setPath(String path);

	public String getPath();

	/**
	 * Takes a LogTree rather than a LogFilter, the same type as setTree and getEmitterList.
	 */
	public void setFilter(LogTree tree);

	public LogTree getFilter();

	public void setManager(LogFileManager manager);

	public LogFileManager getManager();

	public void setParser(LogFileParser parser);

	public LogFileParser getParser();

	public TimelineData getStyle();

	public void setStyle(TimelineData data);

	public List<LogEntry> getChildEntries();

	public void setMarkers(FilterRegistry registry);

	public FilterRegistry getMarkers();

	/**
	 * Takes a LevelFormatter, the type also used by setLevelFormatter.
	 */
	public void setRange(LevelFormatter formatter);

	public LevelFormatter getRange();

	public void setHidden(boolean hidden);

	public boolean isHidden();

	public void setSelected(boolean selected);

	/**
	 * Takes an OutlinePanel, as setOutline does and getOutlinePanel returns.
	 */
	public void setCursor(OutlinePanel pan);

	public OutlinePanel getCursor();

	public void setHistory(List<LogFilter> filters);

	public List<LogFilter> getHistory();

	/**
	 * Takes MergeSettings, as setMergeSettings and setSettings do.
	 */
	public void setLabel(MergeSettings settings);

	public MergeSettings getLabel();

	/**
	 * Takes a FilterBarPanel, as setFilterPanel and setFilterBar do.
	 */
	public void setModel(FilterBarPanel panel);

	public FilterBarPanel getModel();

	// Other names the callers use for the same members (FileContext joins them)

	public LogTree getEmitterList();

	public String getFileName();

	public String getSourceName();

	public String getFilePath();

	public String getSourcePath();

	public LogTable getTable();

	public LogTable getLogTable();

	public EntryTableModel getTableModel();

	public void setTable(LogTable table);

	public LogTree getLogView();

	public LogFileLoader2 getLoader();

	/**
	 * Returns LogFileLoader2, as getSource, getLoader and getLastKnownInfo do.
	 */
	public LogFileLoader2 getFileContext();

	public LogFileLoader2 getLastKnownInfo();

	public void setLastKnownInfo(LogFileLoader2 loader);

	public LogFileManager getLogFileManager();

	public LogFileManager getLogSource();

	/**
	 * Returns a LogFileManager, like getLogSource, getManager and getFileManager.
	 */
	public LogFileManager getLogURL();

	public LogFileParser getParserFor(LogEntry entry);

	public LogFileParser getSecondaryParser();

	public TimelineData getTimelineData();

	/**
	 * The only member that returns MergedLogEntry items; no setter is declared for them.
	 */
	public List<MergedLogEntry> getCorrelationSets();

	public void setTimeline(TimelineData data);

	public void setAutoRefreshManager(AutoRefreshManager amanager);

	public AutoRefreshManager getAutoRefreshManager();

	public void setAutoRefreshPanel(AutoRefreshPanel panel);

	public AutoRefreshPanel getAutoRefreshPanel();

	public List<LogEntry> getLogEntries();

	public List<LogEntry> getFilteredEntries();

	/**
	 * isFollowTail, isTailing and isTailEnabled are three separate readers, and this is the only
	 * tail setter declared.
	 */
	public void setFollowTail(boolean followTail);

	public boolean isFollowTail();

	public boolean isTailing();

	public SearchResult getSearch();

	public void setSearch(SearchResult search);

	public SearchResult getSearchResult();

	public LogIndex getMarks();

	public LogIndex getEntryBuffer();

	public LogIndex getHighlighter();

	public SearchQuery getSearchQuery();

	public void setSearchQuery(SearchQuery query);

	public OutlinePanel getOutlinePanel();

	public boolean[] getLevels();

	public void setLevels(boolean[] levels);

	public Notifier getWatcher();

	public void setWatcher(Notifier watcher);

	public Notifier getFileWatcher();

	public LogEntry getCurrentEntry();

	public void setCurrentEntry(LogEntry entry);

	public LogEntry getSelectedEntry();

	public boolean isAutoRefreshOn();

	public boolean isVerbose();

	public boolean isTailEnabled();

	public boolean isMonitored();

	/**
	 * The limit value and the boolean from setEntryLimited are set through separate members; the
	 * interface does not say how hasEntryLimit combines them.
	 */
	public void setEntryLimit(int limit);

	public int getEntryLimit();

	public void setEntryLimited(boolean limited);

	public boolean hasEntryLimit();

	public void setRefreshPending(boolean pending);

	public boolean isRefreshPending();

	public JPanel getEntriesPanel();

	public void setEntriesPanel(JPanel panel);

	/**
	 * Returns a JScrollPane, while getEntriesPanel above returns a JPanel; getScrollComponent and
	 * getScrollPane share this type.
	 */
	public JScrollPane getEntryPanel();

	public JScrollPane getScrollComponent();

	public void setEntryPanel(JScrollPane pane);

	public FilterBarPanel getFilterBar();

	public void setFilterBar(FilterBarPanel panel);

	public NavigableTextArea getRawArea();

	public void setRawArea(NavigableTextArea area);

	public int getSelectedCount();

	public void setSelectedCount(int count);

	public MergeSettings getSettings();

	public void setSettings(MergeSettings settings);

	// Members the main window and its controller use

	public boolean isTimelineShown();

	/**
	 * No isTimelineActive is declared; isTimelineShown and isTimelineOutdated are the readers in
	 * this group.
	 */
	public void setTimelineActive(boolean active);

	public boolean isTimelineOutdated();

	public boolean isRawMode();

	public void setRawMode(boolean rawMode);

	/**
	 * A plain String, separate from the EncodingSettings object handled by getEncodingSettings and
	 * setEncodingSettings.
	 */
	public String getEncoding();

	public void setEncoding(String encoding);
}
