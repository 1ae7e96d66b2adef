package unnamed;

import com.tortaria.logmx.business.Alert;
import com.tortaria.logmx.business.EncodingSettings;
import com.tortaria.logmx.business.FilterRegistry;
import com.tortaria.logmx.business.LevelFormatter;
import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.business.LogFilter;
import com.tortaria.logmx.business.Task;
import com.tortaria.logmx.mgr.AutoRefreshManager;
import com.tortaria.logmx.mgr.ConfigManager;
import com.tortaria.logmx.mgr.LogFileManager;
import com.tortaria.logmx.mgr.LogFileParser;

import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public interface ViewModel {

	public int getCount();

	public boolean isReady();

	public boolean isActive();

	public boolean setEnabled(boolean enabled);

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

	public void setConfig(ConfigManager conf);

	public ConfigManager getConfig();

	public void setFileManager(LogFileManager fman);

	public LogFileManager getFileManager();

	public void setFileParser(LogFileParser parser);

	public LogFileParser getFileParser();

	public LogFileParser parserFor(LogEntry entry);

	public TimelineData getHistogram();

	public void setHistogram(TimelineData histogram);

	public void setAutoRefresh(AutoRefreshManager amanager);

	public AutoRefreshManager getAutoRefresh();

	public void setRefreshPanel(AutoRefreshPanel panel);

	public AutoRefreshPanel getRefreshPanel();

	public void setEntries(List<LogEntry> entries);

	public List<LogEntry> getEntries();

	public List<LogEntry> getVisibleEntries();

	public void setFilterRegistry(FilterRegistry registry);

	public FilterRegistry getFilterRegistry();

	public void setLevelFormatter(LevelFormatter formatter);

	public LevelFormatter getLevelFormatter();

	public void setSorted(boolean sorted);

	public boolean isSorted();

	public void setFiltering(boolean filtering);

	public boolean isFiltering();

	public boolean isLoaded();

	public void setLoaded(boolean loaded);

	public void setPaused(boolean paused);

	public boolean isPaused();

	public void setAltParser(LogFileParser parser);

	public LogFileParser getAltParser();

	public void setLocator(SearchResult locator);

	public SearchResult getLocator();

	public EntryBuffer getIndex();

	public Task getTask();

	public void setTask(Task task);

	public void setOutline(OutlinePanel pan);

	public OutlinePanel getOutline();

	public void setNames(Set<String> names);

	public Set<String> getNames();

	public void setFilters(List<LogFilter> filters);

	public List<LogFilter> getFilters();

	public void setRowsVisible(boolean visible);

	public boolean isRowsVisible();

	public void setFlags(boolean[] flags);

	public boolean[] getFlags();

	public void setNotifier(Notifier notifier);

	public Notifier getNotifier();

	public void setWrap(boolean wrap);

	public boolean isWrap();

	public void setPosition(int position);

	public int getPosition();

	public void setFirstEntry(LogEntry entry);

	public LogEntry getFirstEntry();

	public void setLastEntry(LogEntry entry);

	public LogEntry getLastEntry();

	public void setContent(JComponent content);

	public JComponent getContent();

	public void setButtonPanel(JPanel panel);

	public JPanel getButtonPanel();

	public HistogramPanel getHistogramPanel();

	public void setHistogramPanel(HistogramPanel panel);

	public void setScrollPane(JScrollPane scrollPane);

	public JScrollPane getScrollPane();

	public void setFilterPanel(FilterPanel2 panel);

	public FilterPanel2 getFilterPanel();

	public void setTextArea(NavigableTextArea textArea);

	public NavigableTextArea getTextArea();

	public void setSearching(boolean searching);

	public boolean isSearching();

	public void setMode(int mode);

	public int getMode();

	public void setEncodingSettings(EncodingSettings settings);

	public EncodingSettings getEncodingSettings();

	public void setCaption(String caption);

	public String getCaption();

	public void setMergeSettings(MergeSettings settings);

	public MergeSettings getMergeSettings();

	public List<Alert> getAlerts();

	public List<Integer> getIndexes();

	public void setIndexSet(Set<Integer> indexes);

	public Set<Integer> getIndexSet();

	public Object getUserObject();

	public boolean isDirty();
}
