package unnamed;

import com.tortaria.logmx.business.Alert;
import com.tortaria.logmx.business.FilterRegistry;
import com.tortaria.logmx.business.EncodingSettings;
import com.tortaria.logmx.business.LevelFormatter;
import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.business.LogFilter;
import com.tortaria.logmx.business.PositionedFilter;
import com.tortaria.logmx.business.SearchSettings;
import com.tortaria.logmx.mgr.AutoRefreshManager;
import com.tortaria.logmx.mgr.LogFileLayout;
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
	
	protected LogFileLayout logFileLayout = null;

    /** Optional manager, if any, assigned to the currently open file. */
	protected LogFileManager logFileManager = null;

    /** Optional parser, if any, assigned to the currently open file. */
	protected LogFileParser logFileParser = null;
	
	/** Auto-refresh manager */
	protected AutoRefreshManager manager = null;

	/** Text area displaying the file */
	protected NavigableTextArea view = null;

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
	
	protected EntryBuffer marks = new EntryBuffer();
	
	/** Current search constraints */
	protected SearchSettings search = null;
	
	protected OutlinePanel highlighter = null;
	
	protected Set<String> lineNumbers = null;
	
	protected List<LogFilter> alerts = new ArrayList<>();
	
	protected boolean hasAlerts = false;
	
	protected boolean[] lineFlags = new boolean[0];
	
	protected Notifier cache = null;
	
	protected boolean dirty = false;
	
	/** Number of entries */
	protected int count = 0;
	
	protected LogEntry first = null;
	
	protected LogEntry last = null;
	
	protected JComponent component = null;
	
	protected JPanel panel = null;
	
	protected HistogramPanel buffer = null;
	
	/** Scroll bar control */
	protected JScrollPane scrollPane = null;
	
	protected FilterPanel2 renderer = null;
	
	protected MarkerPainter painter = null;
	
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
