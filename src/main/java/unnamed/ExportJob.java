/*
 * Base for format-specific export jobs: create reads the format from the view state's settings and
 * builds the matching subclass, whose construction runs the shared constructor here. That
 * constructor keeps the settings and view, copies the chosen columns into an array in list order,
 * and as a side effect stores a clone of the settings in AppConfig.exportSettings. The base
 * execute() always throws ValidationException unless a subclass overrides it.
 */
package unnamed;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.mgr.LogFileManager;
import com.tortaria.logmx.mgr.ParsingSource;

import java.util.List;

public abstract class ExportJob {
	private ExportSettings options = null;
	private ViewModel view = null;
	
	/**
	 * fields mirrors options.columns in the same order, and fieldCount is its length; both are
	 * fixed at construction.
	 */
	private ColumnKey[] fields;
	private int fieldCount;

	//-------------------------------------------------------------------------------------
	
	ExportJob(ViewState viewState, ViewModel viewArg) {
		
		List logEntries = viewState.entries;
		String tabTitle = viewState.title;
		options = viewState.filter;
		Listener sorting = viewState.sorter;

		view = viewArg;
		
		final String encoding = this.view.getLogFileManager().getEncoding();
		final LogFileManager mgr = view.getLogFileManager();
		
		if (mgr instanceof ParsingSource) {
			final List<MergedLogEntry> parsers = ((ParsingSource) mgr).getParsers();
			parsers.toArray(new MergedLogEntry[parsers.size()]);
		}
		
		fieldCount = options.columns.size();
		fields = new ColumnKey[fieldCount];
		
		int i = 0;
		for (final ColumnKey fid : options.columns) {
			fields[i++] = fid;
		}
		
		// keep a copy of the settings used
		AppConfig.exportSettings = (ExportSettings) this.options.clone();
	}

	//-------------------------------------------------------------------------------------

	public static final ExportJob create(final ViewState viewState, final ViewModel viewArg) {
		// dispatching on format
		//-------------------------------------------------------------------------------------
		final ExportFormat fmt = viewState.filter.format;
		if (fmt == ExportFormat.CSV) {
			return new PublicTask(viewState, viewArg); 
		}
		else if (fmt == ExportFormat.XML) {
			return new BaseTask(viewState, viewArg);
		}
		else if (fmt == ExportFormat.HTML) {
			return new PackageTask(viewState, viewArg);
		}
		else if (fmt == ExportFormat.JSON) {
			return new DefaultTask(viewState, viewArg);
		}
		else if (fmt == ExportFormat.TAB) {
			return new FailingTask(viewState, viewArg);
		}
		else {
			// Any other value, including a null format, falls through to this branch.
			return new ExtendedTask(viewState, viewArg);
		}		
	}
	
	//-------------------------------------------------------------------------------------
	
	public RunResult execute() throws ValidationException {
		throw new ValidationException();
	}
}
