/*
 * Base for export column identifiers, each holding a field id string and a one-letter value type.
 * Subclasses format a log entry for the column, give a width and define equality. parse turns a
 * stored id back into a column: a double-quoted id becomes a user-defined field column, and a
 * decimal number becomes a LogLevel column. typeCode and typeToClass convert between the letter
 * and Integer, Double or String.
 */
package unnamed;

import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.util.log.AppLogger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class ColumnKey {
	protected String fieldId = null;
	// s=string, d=double, i=int
	// not serialized
	private transient char type = 's';
	
	//-------------------------------------------------------------------------------------
	
	public ColumnKey(final String fidArg, final char typeArg) {
		fieldId = fidArg;
		type = typeArg;
	}
	
	public final String getFieldId() {
		return fieldId;
	}
	
	/** @return the name shown for this column (built-in field name, or user-defined field name) */
	public final String getLabel() {
		return fieldId;
	}
	
	public final char getType() {
		return type;
	}
	
	public final void setType(final char typeArg) {
		type = typeArg;
	}
	
	public abstract String format(LogEntry entry, MergedLogEntry[] realParsers);
	
	public abstract int getLevel();
	
	@Override
	public abstract boolean equals(Object obj);
	
	//-------------------------------------------------------------------------------------

	private final static Pattern quotedPattern = Pattern.compile("^\\\"(.*)\\\"$");	
	
	private static AppLogger log = AppLogger.getLogger("EF");
	
	public final static ColumnKey parse(final String raw) {
		final Matcher udfPc = quotedPattern.matcher(raw);
		// For example, the text "host" with its quotes yields a user-defined column with id host
		// and type 's'; a quote at only one end does not match and falls through to number
		// parsing.
		if (udfPc.matches()) {
			final String fid = udfPc.group(1);
			return new UserDefinedFieldColumn(fid, 's');
		}
		
		try  {
			final int logLevelId = Integer.parseInt(raw, 10);
			return new LogLevel(logLevelId);
		}
		catch (final Exception exc) {
			// Non-numeric text such as abc ends here: the error is logged and null is returned,
			// which ExportSettings.parse skips.
			log.logException("Invalid FID", exc);
			return null;
		}
	}
	
	public final static ColumnKey create(final int index, final String label) {
		// Indexes below the number of built-in column names map to LogLevel; higher ones become
		// user-defined columns named by label.
		if (index < LogEntry.COLUMN_NAMES.length) {
			return new LogLevel(index);
		}
		return new UserDefinedFieldColumn(label, 's');
	}
	
	public final static char typeCode(final Class<?> clz) {
		if (clz != null) {
			if (clz.equals(Integer.class)) {
				return 'i';
			}
			else if (clz.equals(Double.class)) {
				return 'd';
			}
		}
		// Null, and any class other than Integer or Double, maps to 's'.
		return 's';
	}
	
	public final static Class<?> typeToClass(final char typeCode) {
		if (typeCode == 'i') {
			return Integer.class;
		}
		else if (typeCode == 'd') {
			return Double.class;
		}
		// 's'
		return String.class;
	}
}
