/*
 * Represents a merge fragment as a FileContext whose view and filter state mostly lives in another
 * FileContext, the delegate, so entries built on the same source, and clones, read and write one
 * set of fields. Each constructor gives the entry a fresh id from a static counter, and the
 * delegate-taking forms store the source cast to FileContext. The accessors then split two ways:
 * name, path, active flag, loader, manager, parsers, listener, own entry list, title, label,
 * painter and ready flag sit in this object, while the rest forward to the delegate's fields. A
 * delegate must be set, by constructor or setDelegate, before any forwarding accessor runs, or
 * that call throws NullPointerException.
 */
package unnamed;

import com.tortaria.logmx.business.Alert;
import com.tortaria.logmx.business.EncodingSettings;
import com.tortaria.logmx.business.FilterRegistry;
import com.tortaria.logmx.business.LevelFormatter;
import com.tortaria.logmx.business.LogFilter;
import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.business.SearchQuery;
import com.tortaria.logmx.mgr.AutoRefreshManager;
import com.tortaria.logmx.mgr.LogFileLoader2;
import com.tortaria.logmx.mgr.LogFileManager;
import com.tortaria.logmx.mgr.LogFileParser;
import com.tortaria.logmx.util.PathUtils;

import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public final class MergedLogEntry extends FileContext {
	
	// Entry whose shared state most accessors read and write.
	private FileContext delegate = null;
	/**
	 * Plain value kept only through getDepth and setDepth; clone does not copy it, so a clone
	 * starts at 0.
	 */
	private int depth = 0;
	
	/**
	 * Every public constructor chains here, so each instance takes the next counter value as its
	 * id; the first entry built gets 0x3FFFFFFF + 1 = 1073741824.
	 */
	private MergedLogEntry() {
		super(EntryType.TYPE_MERGE_FRAGMENT);
		this.id = ++nextId; 
	}
	
	/**
	 * Keeps the name as given in fileName and derives filePath from it with PathUtils.displayName;
	 * the delegate stays null here.
	 */
	public MergedLogEntry(String name) {
		this();
		this.fileName = name;
		this.filePath = PathUtils.displayName(name);
	}
	
	/**
	 * The cast throws ClassCastException if source is not a FileContext; a null source leaves the
	 * delegate null, as in the one-argument form.
	 */
	public MergedLogEntry(String name, ViewModel source) {
		this(name);
		this.delegate = (FileContext) source;
	}

	// Create from an existing File Entry
	public MergedLogEntry(ViewModel source, LogFileManager logFileManager, LogFileParser logFileParser) {
		this();
		this.delegate = (FileContext) source;
		this.logFileManager = logFileManager;
		this.logFileParser = logFileParser;

		// Without a manager, filePath is not set here, and this constructor never sets fileName,
		// so both keep the values they have after construction.
		if (this.logFileManager != null)
			this.filePath = PathUtils.displayName(this.logFileManager.getCurrentURL());
	}
	
	public final ViewModel getDelegate() {
		return delegate;
	}
	
	/**
	 * Replacing the delegate switches every forwarding accessor to the new object at once; nothing
	 * is copied from the old one.
	 */
	public final void setDelegate(ViewModel source) {
		this.delegate = (FileContext) source;
	}
	
	@Override
	public final String getPath() {
		return this.filePath;
	}
	
	@Override
	public final void setPath(String path) {
		this.filePath = path;
	}
	
	public final int getDepth() {
		return this.depth;
	}
	
	public final void setDepth(int depth) {
		this.depth = depth;
	}
	
	@Override
	public final Object clone() {
		// The clone gets a new id from the counter and shares this entry's delegate, so forwarding
		// setters called on either one change the same state. Path and name are copied after
		// construction, overriding the path the constructor derived from the manager; depth,
		// title, label, ready and the other own fields besides manager and parser are not copied.
		MergedLogEntry clone = new MergedLogEntry(this.delegate, this.logFileManager, this.logFileParser);
		clone.filePath = this.filePath;
		clone.fileName = this.fileName;
		return clone;
	}

    // FileEntry Unique ID.
    @Override
    public final int getId() {
        return id;
    }
	
	@Override
	public final boolean isInvalid() {
		// Only a negative id counts as invalid; counter ids start positive and turn negative only
		// if the int increment wraps past Integer.MAX_VALUE.
		if (this.id < 0)
			return true;
		
		return false;
	}

    /**
     * Active state reads the ready field, while isReady further down reads hasAlerts, so the two
     * flags are independent.
     */
    @Override
    public final boolean isActive() {return ready;}
    @Override
    public final void setActive(boolean isFileOrDirLoaded) {this.ready = isFileOrDirLoaded;}

    @Override
    public final void setName(final String name) {this.fileName=name;}
    @Override
    public final String getName() {return this.fileName;}

	/**
	 * The argument lands in the delegate's encoding field, not in this object, so every entry
	 * sharing the delegate sees it.
	 */
	@Override
	public final void setFilter(final LogTree baseInfo) {delegate.encoding = baseInfo;}
    @Override
    public final LogTree getFilter() {return this.delegate.encoding;}

	@Override
	public final void setFormat(final LogTable format) {delegate.fileInfo = format;}
    @Override
    public final LogTable getFormat() {return this.delegate.fileInfo;}

    /**
     * Loader, manager and parser live on this object, so other entries on the same delegate do not
     * share them; only clone passes on the manager and parser.
     */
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
    public final TimelineData getStyle() {return this.delegate.filter;}
    @Override
    public final void setStyle(final TimelineData style) {this.delegate.filter = style;}
    
	@Override
	public final void setListener(final AutoRefreshManager role) {this.manager = role;}
    @Override
    public final AutoRefreshManager getListener() {return this.manager;}

	@Override
	public final void setRefreshPanel(final AutoRefreshPanel view) {this.delegate.view = view;}
	@Override
	public final AutoRefreshPanel getRefreshPanel() {return this.delegate.view;}

	/**
	 * setEntries and getEntries use this object's own filterList, while getChildEntries returns
	 * the delegate's selectedFilters, so the two lists can differ.
	 */
	@Override
	public final void setEntries(final List<LogEntry> entries) {this.filterList = entries;}
	@Override
	public final List<LogEntry> getEntries() {return this.filterList;}
	
	@Override
	public final List<LogEntry> getChildEntries() {return this.delegate.selectedFilters;}

	@Override
	public final void setMarkers(final FilterRegistry markers) {this.delegate.filterSelection = markers;}
	@Override
	public final FilterRegistry getMarkers() {return this.delegate.filterSelection;}

	@Override
	public final void setRange(final LevelFormatter levels) {this.delegate.levelFilter = levels;}
	@Override
	public final LevelFormatter getRange() {return this.delegate.levelFilter;}

	@Override
	public final void setLocked(final boolean locked) {this.delegate.followTail = locked;}
	@Override
	public final boolean isLocked() {return this.delegate.followTail;}

	@Override
	public final void setHidden(final boolean hidden) {this.delegate.searching = hidden;}
	@Override
	public final boolean isHidden() {return this.delegate.searching;}

	@Override
	public final void setSelected(final boolean selected) {this.delegate.exporting = selected;}
	@Override
	public final boolean isSelected() {return this.delegate.exporting;}

	@Override
	public final void setExpanded(final boolean expanded) {this.delegate.loading = expanded;}
	@Override
	public final boolean isExpanded() {return this.delegate.loading;}
	
    /**
     * A second parser field, separate from the one behind setParser; both live on this object.
     */
    @Override
    public final void setRawParser(final LogFileParser source) {this.parser =source;}
    @Override
    public final LogFileParser getRawParser() {return this.parser;}

	@Override
	public final SearchResult getLocator() {return this.delegate.entries;}
	@Override
	public final void setLocator(final SearchResult entries) {this.delegate.entries=entries;}
	/**
	 * Read-only here: the index comes from the delegate's marks field and this class has no setter
	 * for it.
	 */
	@Override
	public final LogIndex getIndex()  {return this.delegate.marks;}
	@Override
	public final SearchQuery getColumn() {return this.delegate.search;}
	@Override
	public final void setColumn(final SearchQuery column) {this.delegate.search = column;}
	@Override
	public final void setCursor(final OutlinePanel highlighter) {this.delegate.highlighter = highlighter;}
	@Override
	public final OutlinePanel getCursor() {return this.delegate.highlighter;}	
	@Override
	public final void setTags(final Set<String> tags) {this.delegate.lineNumbers = tags;}
	@Override
	public final Set<String> getTags() {return this.delegate.lineNumbers;}
	
	@Override
	public final void setHistory(final List<LogFilter> list) {this.delegate.alerts=list;}
	@Override
	public final List<LogFilter> getHistory() {return this.delegate.alerts;}

	/**
	 * Ready state is this object's hasAlerts field, not the ready field behind isActive.
	 */
	@Override
	public final void setReady(final boolean hasAlerts) {this.hasAlerts=hasAlerts;}
	@Override
	public final boolean isReady() {return this.hasAlerts;}

	@Override
	public final void setFlags(final boolean[] flags) {this.delegate.lineFlags = flags;}
	@Override
	public final boolean[] getFlags() {return this.delegate.lineFlags;}
	
	/**
	 * Painter, title and label stay on this object rather than the delegate.
	 */
	@Override
	public final void setPainter(final Notifier cache) {this.cache = cache;}
	@Override
	public final Notifier getPainter() {return this.cache;}

	@Override
	public final void setGrouped(final boolean hasWarnings) {this.delegate.dirty=hasWarnings;}
	@Override
	public final boolean isGrouped() {return this.delegate.dirty;}

	/**
	 * Priority is kept in the delegate's count field, while getCount below reads the delegate's
	 * selectedIndex, so the two names do not refer to one value.
	 */
	@Override
	public final void setPriority(final int highestLevel) {this.delegate.count=highestLevel;}
	@Override
	public final int getPriority() {return this.delegate.count;}

	@Override
	public final void setCurrent(final LogEntry alert) {this.delegate.first = alert;}
	@Override
	public final LogEntry getCurrent() {return this.delegate.first;}

	// Clears the last entry; the argument is not used.
	@Override
	public final void clearLast(final LogEntry alert) {this.delegate.last = null;}
	@Override
	public final LogEntry getLast() {return this.delegate.last;}

	@Override
	public final void setView(final JComponent view) {this.delegate.component=view;}
	@Override
	public final JComponent getView() {return this.delegate.component;}

	@Override
	public final void setPanel(final JPanel panel) {this.delegate.panel = panel;}
	@Override
	public final JPanel getPanel() {return this.delegate.panel;}

	@Override
	public final void setBuffer(final HistogramPanel buffer) {this.delegate.buffer = buffer;}
	@Override
	public final HistogramPanel getBuffer() {return this.delegate.buffer;}

	@Override
	public final void setScrollPane(final JScrollPane pane) {this.delegate.scrollPane = pane;}
	@Override
	public final JScrollPane getScrollPane() {return this.delegate.scrollPane;}

	@Override
	public final void setModel(final FilterBarPanel model) {this.delegate.renderer = model;}
	@Override
	public final FilterBarPanel getModel() {return this.delegate.renderer;}

	@Override
	public final void setHandle(final NavigableTextArea view) {this.delegate.painter = view;}
	@Override
	public final NavigableTextArea getHandle() {return this.delegate.painter;}
	
	@Override
	public final void setFrozen(final boolean frozen) {this.delegate.visible=frozen;}
	@Override
	public final boolean isFrozen() {return this.delegate.visible;}

	@Override
	public final void setCount(int slot) {this.delegate.selectedIndex = slot;}
    @Override
    public final int getCount() {return this.delegate.selectedIndex;}
    
	@Override
	public final void setEncodingSettings(EncodingSettings selection) {this.delegate.selectedEntry = selection;}
    @Override
    public final EncodingSettings getEncodingSettings() {return this.delegate.selectedEntry;}
    
	@Override
	public final void setTitle(final String title) {this.title = title;}
	@Override
	public final String getTitle() {return this.title;}
	
	@Override
	public final void setLabel(MergeSettings style) {this.style = style;}
	@Override
	public final MergeSettings getLabel() {return this.style;}
	
	/**
	 * Alerts, indices and the selected-index set all come from the delegate and are returned as
	 * stored, so changes a caller makes to them reach every entry sharing that delegate.
	 */
	@Override
	public final List<Alert> getAlerts() {return this.delegate.listeners;}
	
	@Override
	public final List<Integer> getIndices() {return this.delegate.indexes;}
	
    @Override
    public final void setSelectedIndices(Set<Integer> indices) {this.delegate.indexSet = indices;}
    
    @Override
    public final Set<Integer> getSelectedIndices() {return this.delegate.indexSet;}

    /**
     * Shared by all instances and incremented by the private constructor before use, so the first
     * id handed out is one above this start value.
     */
    private static int nextId = 0x3FFFFFFF;
    
    /**
     * Always reports ready, whatever the parser fields hold.
     */
    @Override
    public final boolean isParserReady() {
    	return true;
    }
}
