/*
 * Holds the options for exporting log entries (format, entry scope, ordered column list,
 * separator, date formats and several flags) in public fields, and turns them into one
 * semicolon-joined string and back. toString writes fifteen values in a fixed order, and parse
 * reads them back by position, filling any missing trailing values with defaults. createDefault
 * builds one shared default object on first use, and parse falls back to that object on any
 * failure. clone copies every field into a new object through the full private constructor.
 */
package unnamed;

import com.tortaria.logmx.ConfigValues;

import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;

public final class ExportSettings {
	public ExportFormat format = null;
	public EntryScope scope = null;
	public List<ColumnKey> columns = null;
	public String csvSeparator = null;
	public String csvDateFormat = null;
	public boolean csvWriteHeader = false;
	public boolean csvAppend = false;
	public boolean csvProtectSeparators = false;
	public boolean csvRemoveNewLines = false;
	public String dateFormat = null;
	public String htmlDateFormat = null;
	/**
	 * htmlUseLevelColors and htmlForceEmitterWrap start as true, so an object built with the public three-argument
	 * constructor uses level colours and wraps emitters unless changed, while every other flag starts false and every
	 * string starts null.
	 */
	public boolean htmlUseLevelColors = true;
	public boolean htmlForceEmitterWrap = true;
	public boolean tabAssignNewIds = false;
	public String jsonDateFormat = null;
	
	
	// created lazily, see createDefault()
	private static ExportSettings defaultInstance = null;
	
	//-----------------------------------------------------------------------
	
	public ExportSettings(ExportFormat formatArg, EntryScope entryModeArg,
						  List<ColumnKey> columnsArg) {
		
		// Sets only format, scope and columns; the list is kept by reference, not copied, and all
		// other fields keep their declared defaults.
		this.format = formatArg;
		this.scope = entryModeArg;
		this.columns = columnsArg;			 
	}
	
	
	/**
	 * Delegates the first three values to the public constructor and assigns the rest; parse,
	 * createDefault and clone all build through here.
	 */
	private ExportSettings(ExportFormat formatArg, EntryScope entryModeArg, 
			               List<ColumnKey> columnsArg,
			               String separatorArg, String timeFormatArg,
						   boolean includeHeadersArg, boolean includeDateArg,
						   boolean includeLevelArg, boolean includeThreadArg,
						   String dateFormatArg, String timestampFormatArg, boolean quoteArg,
						   boolean trimArg, boolean escapeArg, String dateFormatSuffixArg) {
		
		this(formatArg, entryModeArg, columnsArg);
		csvSeparator = separatorArg;
		csvDateFormat = timeFormatArg;
		csvWriteHeader = includeHeadersArg;
		csvAppend = includeDateArg;
		csvProtectSeparators = includeLevelArg;
		csvRemoveNewLines = includeThreadArg;
		dateFormat = dateFormatArg;
		htmlDateFormat = timestampFormatArg;
		htmlUseLevelColors = quoteArg;
		htmlForceEmitterWrap = trimArg;
		tabAssignNewIds = escapeArg;
		jsonDateFormat = dateFormatSuffixArg;
	}
	
	//----------------------------------------------------------------------
	
	@Override
	public final String toString() {
		// Positions 0 to 7 are present in every stored string, and 8 to 12, then 13, then 14
		// follow in the order that parse tests with its size checks, so any new value must be
		// appended at the end and given its own size check in parse.
		List<String> list = new ArrayList<String>(20);
		
		list.add(csvSeparator);
		list.add(csvDateFormat);
		list.add(scope.toString());
		// The column list becomes a single value here, which parse splits again at index 3 with
		// the matching split helper.
		list.add(ConfigValues.joinSemicolon(columns));
		list.add(this.csvWriteHeader + "");
		list.add(this.csvAppend + "");
		list.add(this.csvProtectSeparators + "");
		list.add(this.csvRemoveNewLines + "");
		
		list.add(format.toString());
		list.add(dateFormat);
		list.add(htmlDateFormat);
		list.add(this.htmlUseLevelColors + "");
		list.add(this.htmlForceEmitterWrap + "");
		
		list.add(tabAssignNewIds + "");
		list.add(this.jsonDateFormat);
		
		return ConfigValues.joinSemicolon(list);
	}
	
	/**
	 * Reads values by position; any exception, such as fewer than eight values or an unknown enum
	 * name, is printed and replaced by the shared default object, so the caller never receives
	 * null.
	 */
	public final static ExportSettings parse(final String arg) {
		try {
			// 0 : csvSeparator, 1: csvDateFormat, 2: scope, 3: column ids, 4: csvWriteHeader
			// 5 : csvAppend, 6: csvProtectSeparators, 7: csvRemoveNewLines
			//--------------------------------------------------------------------
			List<String> list = ConfigValues.splitSemicolon(arg);
			String csvSeparator = list.get(0);
			String csvDateFormat = list.get(1);
			EntryScope mode = EntryScope.valueOf(list.get(2));
			
			List<String> columnsFid = ConfigValues.splitSemicolon(list.get(3));
			// new Boolean(String) yields true only for "true" in any letter case, so a misspelt
			// flag silently reads as false instead of failing.
			boolean csvWriteHeader = new Boolean(list.get(4)).booleanValue();
			boolean csvAppend = new Boolean(list.get(5)).booleanValue();
			boolean csvProtectSeparators = new Boolean(list.get(6)).booleanValue();
			boolean csvRemoveNewLines = new Boolean(list.get(7)).booleanValue();
			
			final List<ColumnKey> columns = new ArrayList<ColumnKey>(columnsFid.size());
			for (final String fid : columnsFid) {
				// invalid ids are skipped
				final ColumnKey col = ColumnKey.parse(fid);		
				if (col != null) {
					columns.add(col);
				}
			}
			
			// optional values, absent from older settings
			//------------------------------------------------------------------
			ExportFormat format = ExportFormat.CSV;

			String dateFormat = "dd MMM yyyy HH:mm:ss.SSS";
			String htmlDateFormat = "dd MMM yyyy HH:mm:ss.SSS";
			boolean htmlUseLevelColors = true;
			boolean htmlForceEmitterWrap = true;
			// A string of eight to twelve values keeps all five defaults above; with thirteen or
			// more, index 8 must name a valid ExportFormat or everything falls back to the default
			// object, and a fourteen-value string sets everything except jsonDateFormat.
			if (list.size() >= 13) {
				format = ExportFormat.valueOf(list.get(8));
				
				dateFormat = list.get(9);
				htmlDateFormat = list.get(10);
				
				htmlUseLevelColors = new Boolean(list.get(11)).booleanValue();
				htmlForceEmitterWrap = new Boolean(list.get(12)).booleanValue();
			}
			boolean tabAssignNewIds = false;
			if (list.size() >= 14) {
				tabAssignNewIds = new Boolean(list.get(13)).booleanValue();
			}
			
			String jsonDateFormat = "dd MMM yyyy HH:mm:ss.SSS";
			if (list.size() >= 15) {
				jsonDateFormat = list.get(14);
			}
			
			return new ExportSettings(format, mode, columns, csvSeparator, csvDateFormat,
									  csvWriteHeader, csvAppend, csvProtectSeparators,
									  csvRemoveNewLines,
									  dateFormat, htmlDateFormat,
									  htmlUseLevelColors, htmlForceEmitterWrap, tabAssignNewIds, jsonDateFormat);
		}
		catch (final Throwable exc) {
			// Catching Throwable also catches Errors; the stack trace goes to standard error
			// before the default is returned.
			exc.printStackTrace();
			
			// default
			return createDefault();
		}
	}
	
	// ';' when the locale uses ',' as decimal csvSeparator, else ','
	public static final char localeSeparator() {
		// The default locale's decimal csvSeparator decides, so a locale that writes 3,5 gets ';' and
		// decimal commas in exported numbers are not taken as field breaks.
		final DecimalFormatSymbols smb = DecimalFormatSymbols.getInstance();
		final char charValue = smb.getDecimalSeparator();
		if (charValue == ',') {
			return ';';
		}
		return ',';
	}
	
	public final static ExportSettings createDefault() {		
		// The first call builds and stores the object, so the csvSeparator is fixed by the locale at
		// that moment; later calls return the same instance.
		if (defaultInstance == null) {
			final List<ColumnKey> defaultColumns = new ArrayList<ColumnKey>(5);

			defaultColumns.add(LogLevel.DATE);
			defaultColumns.add(LogLevel.LEVEL);
			defaultColumns.add(LogLevel.THREAD);
			defaultColumns.add(LogLevel.EMITTER);
			defaultColumns.add(LogLevel.MESSAGE);
			
			defaultInstance = new ExportSettings(ExportFormat.CSV, EntryScope.ALL_ENTRIES, 
					                             defaultColumns,
					                             localeSeparator() + "", "dd MMM yyyy HH:mm:ss.SSS",
					                             true, 		// headers
					                             false,			// date
					                             true,			// level
					                             true,			// thread
					                             "dd MMM yyyy HH:mm:ss.SSS",
					                             "dd MMM yyyy HH:mm:ss.SSS",
					                             true,			// htmlUseLevelColors
					                             true,			// trim
					                             false,			// escape quotes
					                             "dd MMM yyyy HH:mm:ss.SSS");
		}
		return defaultInstance;
	}
	
	
	@Override
	protected final Object clone() {
		// Every value is passed through, including the same columns list, so the clone and the
		// original share one list; ExportJob stores such a clone in AppConfig.
		return new ExportSettings(this.format, this.scope, 
				                  this.columns, this.csvSeparator, this.csvDateFormat, 
				                  this.csvWriteHeader, this.csvAppend, 
				                  this.csvProtectSeparators, this.csvRemoveNewLines,
				                  this.dateFormat, this.htmlDateFormat,
				                  this.htmlUseLevelColors, this.htmlForceEmitterWrap, 
								  this.tabAssignNewIds, this.jsonDateFormat);
	}
}
