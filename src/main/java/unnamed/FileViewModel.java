/*
 * Holds the state of one opened log view: its path, name and numeric id, its loader, manager and
 * parsers, its filter and search objects, its entry lists and the Swing components that show it.
 * Each call to the public constructor takes the next id from the static lastId counter, which all
 * instances share, so ids run 0, 1, 2 in creation order. createEmpty builds an
 * EntryType.TYPE_EMPTY instance through the private constructor, which takes no id and sets no
 * path. Nearly every other member is a getter/setter pair that stores or returns one field with no
 * checks. Several pairs use a field whose name differs from the accessor's, so a getter and its
 * setter must keep pointing at the same field.
 */
package unnamed;

import com.tortaria.logmx.business.Alert;
import com.tortaria.logmx.business.EncodingSettings;
import com.tortaria.logmx.business.FilterRegistry;
import com.tortaria.logmx.business.LevelFormatter;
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

public final class FileViewModel extends FileContext {
	public FileViewModel(final String path, final EntryType type) {
		super(type);
		// The pre-increment runs before the assignment, so the counter's start of -1 gives the
		// first file id 0 and each later file the next integer.
		this.id = ++lastId;
		this.filePath = path;
	}
		
	/**
	 * Takes nothing from the id counter and sets no path; within this class only createEmpty calls
	 * it.
	 */
	private FileViewModel() {super(EntryType.TYPE_EMPTY);}
	
	public static ViewModel createEmpty() {
		return new FileViewModel();
	}
	
    // File entry unique id.
    @Override
    public final int getId() {
        return id;
    }
	
	/**
	 * The public constructor only hands out ids from 0 upward, so a negative id comes either from
	 * an instance whose id it never set or from the counter wrapping past Integer.MAX_VALUE.
	 */
	@Override
	public final boolean isInvalid() {
		if (this.id < 0)
			return true;
		
		return false;
	}

    @Override
    public final boolean isActive() {return ready;}
    @Override
    public final void setActive(boolean isFileOrDirLoaded) {this.ready = isFileOrDirLoaded;}

    @Override
    public final void setName(final String name) {this.fileName=name;}
    @Override
    public final String getName() {return this.fileName;}

	@Override
	public final void setPath(final String path) {this.filePath=path;}
    @Override
    public final String getPath() {return this.filePath;}

	/**
	 * The filter accessors use the field encoding, and the format accessors just below use
	 * fileInfo; when renaming, keep each pair on the same field.
	 */
	@Override
	public final void setFilter(final LogTree baseInfo) {this.encoding=baseInfo;}
    @Override
    public final LogTree getFilter() {return this.encoding;}

	@Override
	public final void setFormat(final LogTable format) {fileInfo = format;}
    @Override
    public final LogTable getFormat() {return fileInfo;}

    @Override
    public final void setSource(final LogFileLoader2 source) {this.logFileLayout=source;}
    @Override
    public final LogFileLoader2 getSource() {return this.logFileLayout;}
	
	@Override
	public final void setManager(final LogFileManager source) {this.logFileManager=source;}
	@Override
	public final LogFileManager getManager() {return this.logFileManager;}
	
    @Override
    public final void setParser(final LogFileParser source) {this.logFileParser =source;}
    @Override
    public final LogFileParser getParser() {return this.logFileParser;}
    
    @Override
    public final TimelineData getStyle() {return this.filter;}
    @Override
    public final void setStyle(final TimelineData filter) {this.filter = filter;}
    
	@Override
	public final void setListener(final AutoRefreshManager role) {this.manager = role;}
    @Override
    public final AutoRefreshManager getListener() {return this.manager;}

	@Override
	public final void setRefreshPanel(final AutoRefreshPanel view) {this.view = view;}
	@Override
	public final AutoRefreshPanel getRefreshPanel() {return this.view;}

	/**
	 * The list is stored and returned as the same object, so changes made through a caller's
	 * reference show up for every later getEntries caller.
	 */
	@Override
	public final void setEntries(final List<com.tortaria.logmx.business.LogEntry> entries) {this.filterList = entries;}
	@Override
	public final List<com.tortaria.logmx.business.LogEntry> getEntries() {return this.filterList;}
	
	/**
	 * Returns selectedFilters, which no setter in this class assigns.
	 */
	@Override
	public final List<com.tortaria.logmx.business.LogEntry> getChildEntries() {return this.selectedFilters;}

	@Override
	public final void setMarkers(final FilterRegistry markers) {this.filterSelection = markers;}
	@Override
	public final FilterRegistry getMarkers() {return this.filterSelection;}

	@Override
	public final void setRange(final LevelFormatter filter) {this.levelFilter = filter;}
	@Override
	public final LevelFormatter getRange() {return this.levelFilter;}

	/**
	 * The four boolean pairs here store into followTail, searching, exporting and loading, in that
	 * order, not into fields named after the accessors.
	 */
	@Override
	public final void setLocked(final boolean locked) {this.followTail = locked;}
	@Override
	public final boolean isLocked() {return this.followTail;}

	@Override
	public final void setHidden(final boolean hidden) {this.searching = hidden;}
	@Override
	public final boolean isHidden() {return this.searching;}

	@Override
	public final void setSelected(final boolean selected) {this.exporting = selected;}
	@Override
	public final boolean isSelected() {return this.exporting;}

	@Override
	public final void setExpanded(final boolean expanded) {this.loading = expanded;}
	@Override
	public final boolean isExpanded() {return this.loading;}
	
    /**
     * Separate from setParser: setRawParser fills parser while setParser fills logFileParser, and
     * isParserReady reads only logFileParser.
     */
    @Override
    public final void setRawParser(final LogFileParser source) {this.parser = source;}
    @Override
    public final LogFileParser getRawParser() {return this.parser;}

	@Override
	public final SearchResult getLocator() {return this.entries;}
	@Override
	public final void setLocator(final SearchResult entries) {this.entries=entries;}

	@Override
	public final LogIndex getIndex()  {return this.marks;}

	@Override
	public final void setColumn(final SearchQuery column) {this.search = column;}
	@Override
	public final SearchQuery getColumn() {return this.search;}

	@Override
	public final void setCursor(final OutlinePanel highlighter) {this.highlighter = highlighter;}
	@Override
	public final OutlinePanel getCursor() {return this.highlighter;}	
	
	@Override
	public final void setTags(final Set<String> lineNumbers) {this.lineNumbers = lineNumbers;}
	@Override
	public final Set<String> getTags() {return this.lineNumbers;}
	
	@Override
	public final void setHistory(final List<LogFilter> list) {this.alerts=list;}
	@Override
	public final List<LogFilter> getHistory() {return this.alerts;}

	/**
	 * setReady and isReady use hasAlerts, a different flag from the ready field behind isActive
	 * and setActive.
	 */
	@Override
	public final void setReady(final boolean hasAlerts) {this.hasAlerts=hasAlerts;}
	@Override
	public final boolean isReady() {return this.hasAlerts;}

	/**
	 * The array itself is kept, so a caller that writes into the returned array changes the flags
	 * every other reader sees.
	 */
	@Override
	public final void setFlags(final boolean[] flags) {this.lineFlags = flags;}
	@Override
	public final boolean[] getFlags() {return this.lineFlags;}
	
	@Override
	public final void setPainter(final Notifier cache) {this.cache = cache;}
	@Override
	public final Notifier getPainter() {return this.cache;}

	@Override
	public final void setGrouped(final boolean hasWarnings) {this.dirty=hasWarnings;}
	@Override
	public final boolean isGrouped() {return this.dirty;}

	/**
	 * The priority lives in count, while getCount and setCount use selectedIndex; the two values
	 * are independent.
	 */
	@Override
	public final void setPriority(final int highestLevel) {this.count=highestLevel;}
	@Override
	public final int getPriority() {return this.count;}

	// Also remembers a non-null entry as the last one.
	@Override
	public final void setCurrent(final com.tortaria.logmx.business.LogEntry alert) {
		this.first = alert;
		// A null argument leaves last unchanged, so getLast keeps returning the latest non-null
		// entry until clearLast runs.
		if (alert != null) this.last = alert;
	}
	@Override
	public final com.tortaria.logmx.business.LogEntry getCurrent() {return this.first;}

	// Clears the last entry; the argument is not used.
	@Override
	public final void clearLast(final com.tortaria.logmx.business.LogEntry alert) {this.last = null;}
	@Override
	public final com.tortaria.logmx.business.LogEntry getLast() {return this.last;}

	@Override
	public final void setView(final JComponent view) {this.component = view;}
	@Override
	public final JComponent getView() {return this.component;}

	@Override
	public final void setPanel(final JPanel panel) {this.panel = panel;}
	@Override
	public final JPanel getPanel() {return this.panel;}

	@Override
	public final void setBuffer(final HistogramPanel buffer) {this.buffer = buffer;}
	@Override
	public final HistogramPanel getBuffer() {return this.buffer;}

	@Override
	public final void setScrollPane(final JScrollPane pane) {this.scrollPane = pane;}
	@Override
	public final JScrollPane getScrollPane() {return this.scrollPane;}

	@Override
	public final void setModel(final FilterBarPanel model) {this.renderer = model;}
	@Override
	public final FilterBarPanel getModel() {return this.renderer;}

	@Override
	public final void setHandle(final NavigableTextArea view) {this.painter = view;}
	@Override
	public final NavigableTextArea getHandle() {return this.painter;}
	
	/**
	 * The frozen state is kept in the field visible.
	 */
	@Override
	public final void setFrozen(final boolean frozen) {this.visible=frozen;}
	@Override
	public final boolean isFrozen() {return this.visible;}

	@Override
	public final void setCount(int slot) {selectedIndex = slot;}
    @Override
    public final int getCount() {return selectedIndex;}
    
	@Override
	public final void setEncodingSettings(EncodingSettings selection) {selectedEntry = selection;}
    @Override
    public final EncodingSettings getEncodingSettings() {return selectedEntry;}
    
	@Override
	public final void setTitle(final String title) {this.title = title;}
	@Override
	public final String getTitle() {return this.title;}
	
	@Override
	public final void setLabel(MergeSettings style) {this.style = style;}
	@Override
	public final MergeSettings getLabel() {return this.style;}
	
	/**
	 * getAlerts, getIndices and getIndex return listeners, indexes and marks, which this class
	 * reads but never assigns.
	 */
	@Override
	public final List<Alert> getAlerts() {return this.listeners;}
	
	@Override
	public final List<Integer> getIndices() {return this.indexes;}
	
    @Override
    public final void setSelectedIndices(Set<Integer> indices) {this.indexSet = indices;}
    @Override
    public final Set<Integer> getSelectedIndices() {return this.indexSet;}
    
    /**
     * One counter is shared by every instance; starting it at -1 makes the first id 0.
     */
    private static int lastId = -1;
    
    /**
     * A view with no logFileParser counts as ready; otherwise readiness depends on whether that
     * parser provides an emitter field.
     */
    @Override
    public final boolean isParserReady() {
    	if (this.logFileParser == null) 
    		return true;
    	
    	return this.logFileParser.isEmitterFieldProvided();
    }
}
