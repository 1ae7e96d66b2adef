/*
 * Holds one log filter, made of a column, an operator id and a typed operand, and turns it into a
 * matcher object when it is built. Each constructor handles one operand type (Date, int, double or
 * String) and picks a matcher from the operator id, throwing for ids that do not fit that type.
 * parse reads the comma-separated saved form, decides which constructor to call and reports
 * problems through warning dialogs. toString writes the same eight-field form back. clone rebuilds
 * the filter through the constructors, so the copy gets its own matcher.
 */
package com.tortaria.logmx.business;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import com.tortaria.logmx.ConfigValues;
import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.DialogUtils;
import unnamed.ColumnKey;
import unnamed.Filter;
import unnamed.FilterRowPanel;

/**
 * Defines a Filter used to find log records matching a column, an operator
 * and an operand.
 */
@SuppressWarnings("deprecation")
public final class LogFilter {
	
	/**
	 * Stored, saved and cloned; matches returns the matcher's result without consulting this flag.
	 */
	public boolean inverted = false;
	public ColumnKey field = null;
	public String stringValue = null;
	public Date dateValue = null;
	/**
	 * The integer matchers read this field on every accept call, so changing it later changes
	 * their results. The date matchers instead copy their bounds when they are constructed.
	 */
	public Integer intValue = null;
	public Double doubleValue = null;
	/**
	 * Index into OPERATOR_NAMES. Each constructor accepts only the ids that are valid for its
	 * operand type and throws for any other id.
	 */
	public byte operatorId = -1;
	public boolean caseSensitive = false;
	public boolean exactTime = false;
	
	/**
	 * Non-null only for operators 6, 7, 13 and 14 of the String constructor; it is compiled once
	 * here, not on every match.
	 */
	final Pattern pattern;
	
	/**
	 * Chosen once by the constructor from the operator id and the operand type; matches hands
	 * every test to it.
	 */
	private final Filter matcher;
	
	public static final String[] OPERATOR_NAMES={
		"is or is more critical than",
		"is or is less critical than",
		"equals",
		"NOT equals",
		"starts with",
		"contains",
		"like (regex)",
		"NOT like (regex)",
		">=",
		"<=",
		">",
		"<",
		"NOT starts with",
		"ends with",
		"NOT ends with",
		"NOT contains"
	};
	
	/**
	 * A single shared format that parse uses to read field 5 and toString uses to write it, so a
	 * saved date round-trips to millisecond precision.
	 */
	private final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("ddMMyyyy@HHmmssSSS");
	public static final Date EPOCH = new Date(0);
	
	/**
	 * Constructor for DATE filters
	 * 
	 * @param isInvertedMatch
	 *            TRUE if matching should be inverted
	 * @param field
	 *            The column to filter on
	 * @param operatorId
	 *            The index (ID) of the operator selected by user (in
	 *            OPERATOR_NAMES[])
	 * @param dateValue
	 *            The date to compare to
	 * @param exactTime
	 *            TRUE to compare the exact time, FALSE to compare the day only
	 * 
	 * @throws Exception
	 *             If the given operatorId does not exist
	 */
	public LogFilter(
		boolean isInvertedMatch, 
		ColumnKey field,
		byte operatorId,
		Date dateValue, 
		boolean exactTime) throws Exception
	{
		
		this.inverted = isInvertedMatch;
		this.field = field;
		this.operatorId = operatorId;
		this.dateValue = dateValue;
		this.exactTime = exactTime;
		pattern = null;
		
		// dateValue must be non-null. The timestamp feeds the exact-time matchers, and the
		// local-calendar day, month and year feed the day-only ones.
		final long dateValueAsTs = dateValue.getTime();
		// This calendar is owned by the day-based matcher, which resets its time on every accept;
		// each construction, clones included, creates a new one.
		final Calendar currentCalendar = Calendar.getInstance();
		final Calendar filterCalendar = Calendar.getInstance();
		filterCalendar.setTime(dateValue);
		final int dayOfFilter = filterCalendar.get(Calendar.DATE);
		// Calendar.MONTH counts from zero, and the day matchers read record months through a
		// Calendar too, so both sides use the same base.
		final int monthOfFilter = filterCalendar.get(Calendar.MONTH);
		final int yearOfFilter = filterCalendar.get(Calendar.YEAR);
		
		// Unless exactTime is set, only the day is compared (the time of day is ignored)
		if (this.operatorId == 2)
		{
			if (exactTime)
			{
				matcher = new TimeEqualsMatcher(this, dateValueAsTs);
			}
			else
			{
				// The equality matchers take day, month, year, while the ordering matchers take
				// year, month, day; keep each constructor's argument order.
				matcher = new DateEqualsMatcher(this, currentCalendar, dayOfFilter, monthOfFilter, yearOfFilter);
			}
		}
		
		else if (this.operatorId == 3)
		{
			if (exactTime)
			{
				matcher = new DateNotEqualFilter(this, dateValueAsTs);
			}
			else
			{
				matcher = new DateNotOnDayFilter(this, currentCalendar, dayOfFilter, monthOfFilter, yearOfFilter);
			}
		}
		
		else if (this.operatorId == 8)
		{
			if (exactTime)
			{
				matcher = new DateAtLeastFilter(this, dateValueAsTs);
			}
			else
			{
				matcher = new DateOnOrAfterDayFilter(this, currentCalendar, yearOfFilter, monthOfFilter, dayOfFilter);
			}
		}
		
		else if (this.operatorId == 10)
		{
			if (exactTime)
			{
				matcher = new DateGreaterFilter(this, dateValueAsTs);
			}
			else
			{
				matcher = new DateAfterDayFilter(this, currentCalendar, yearOfFilter, monthOfFilter, dayOfFilter);
			}
		}
		
		else if (this.operatorId == 9)
		{
			if (exactTime)
			{
				matcher = new DateAtMostFilter(this, dateValueAsTs);
			}
			else
			{
				matcher = new DateOnOrBeforeMatcher(this, currentCalendar, yearOfFilter, monthOfFilter, dayOfFilter);
			}
		}
		
		else if (this.operatorId == 11)
		{
			if (exactTime)
			{
				matcher = new TimeBeforeMatcher(this, dateValueAsTs);
			}
			else
			{
				matcher = new DateBeforeMatcher(this, currentCalendar, yearOfFilter, monthOfFilter, dayOfFilter);
			}
		}
		else
		{
			matcher = null;
			throw new Exception("Invalid Date filter operator with ID " + this.operatorId);
		}
	}
	
	/**
	 * Constructor for INTEGER filters
	 */
	public LogFilter(
		boolean isInvertedMatch, 
		ColumnKey field,
		byte operatorId,
		int intValue) throws Exception
	{
		
		this.inverted = isInvertedMatch;
		this.field = field;
		this.operatorId = operatorId;
		this.intValue = intValue;
		this.pattern = null;
		
		if (this.operatorId == 2)
		{
			matcher = new IntEqualsMatcher(this);
		}
		else if (this.operatorId == 3)
		{
			matcher = new IntNotEqualsMatcher(this);
		}
		else if (this.operatorId == 8)
		{
			matcher = new IntGreaterOrEqualMatcher(this);
		}
		else if (this.operatorId == 10)
		{
			matcher = new IntGreaterMatcher(this);
		}
		else if (this.operatorId == 9)
		{
			matcher = new IntLessOrEqualMatcher(this);
		}
		else if (this.operatorId == 11)
		{
			matcher = new IntLessMatcher(this);
		}
		else
		{
			matcher = null;
			throw new Exception("Invalid Integer filter operator with ID " + this.operatorId);
		}
	}
	
	/**
	 * Constructor for DOUBLE filters
	 */
	public LogFilter(
		boolean isInvertedMatch, 
		ColumnKey field,
		byte operatorId,
		double doubleValue) throws Exception
	{
		
		this.inverted = isInvertedMatch;
		this.field = field;
		this.operatorId = operatorId;
		this.doubleValue = doubleValue;
		this.pattern = null;
		
		if (this.operatorId == 2)
		{
			matcher = new DoubleEqualsMatcher(this);
		}
		else if (this.operatorId == 3)
		{
			matcher = new NumberNotEqualFilter(this);
		}
		else if (this.operatorId == 8)
		{
			matcher = new NumberAtLeastFilter(this);
		}
		else if (this.operatorId == 10)
		{
			matcher = new NumberGreaterFilter(this);
		}
		else if (this.operatorId == 9)
		{
			matcher = new NumberAtMostFilter(this);
		}
		else if (this.operatorId == 11)
		{
			matcher = new NumberLessFilter(this);
		}
		else
		{
			matcher = null;
			throw new Exception("Invalid Double filter operator with ID " + this.operatorId);
		}
	}
	
	/**
	 * Constructor for STRING filters
	 */
	public LogFilter(
		boolean isInvertedMatch, 
		ColumnKey field,
		byte operatorId,
		String stringValue, 
		boolean caseSensitive) throws Exception
	{
		
		this.inverted = isInvertedMatch;
		this.field = field;
		this.operatorId = operatorId;
		this.stringValue = stringValue;
		this.caseSensitive = caseSensitive;
		
		/*
		 * Flags used to compile the pattern for the regex based operators
		 */
		int regexFlag = Pattern.DOTALL | (this.caseSensitive ? 0 : Pattern.CASE_INSENSITIVE);
		
		if (this.operatorId == 0)
		{
			// HERE the operator is based on LOG LEVEL field
			// (this is a special case)
			pattern = null;
			// parseLevel throws for an unknown level name, which stops construction.
			int filterLevel = parseLevel(this.stringValue);
			matcher = new EntryIntAtLeastFilter(this, filterLevel);
		}
		else if (this.operatorId == 1)
		{
			pattern = null;
			int filterLevel = parseLevel(this.stringValue);
			matcher = new EntryIntAtMostFilter(this, filterLevel);
		}
		else if (this.operatorId == 2)
		{
			pattern = null;
			if (this.caseSensitive)
			{
				matcher = new StringEqualsFilter(this);
			}
			else
			{
				matcher = new StringEqualsIgnoreCaseFilter(this);
			}
		}
		else if (this.operatorId == 3)
		{
			pattern = null;
			if (this.caseSensitive)
			{
				matcher = new StringNotEqualsFilter(this);
			}
			else
			{
				matcher = new StringNotEqualsIgnoreCaseFilter(this);
			}
		}
		else if (this.operatorId == 4)
		{
			pattern = null;
			
			if (this.caseSensitive)
			{
				matcher = new StringStartsWithFilter(this);
			}
			else
			{
				matcher = new WildcardMatchFilter(this);
			}
		}
		
		// Does NOT START WITH
		else if (this.operatorId == 12)
		{
			pattern = null;
			
			if (this.caseSensitive)
			{
				matcher = new StringNotStartsWithFilter(this);
			}
			else
			{
				matcher = new WildcardNotMatchFilter(this);
			}
		}
		
		// ENDS WITH
		else if (this.operatorId == 13)
		{
			// Pattern.quote makes the operand literal and $ anchors it at the end. With operand
			// a.b, text ending in a.b matches and text ending in axb does not.
			pattern = Pattern.compile(".*?" + Pattern.quote(this.stringValue) + "$", regexFlag);
			matcher = new RegexFullMatchFilter(this);
		}
		
		// NOT ENDS WITH
		else if (operatorId == 14)
		{
			pattern = Pattern.compile(".*?" + Pattern.quote(this.stringValue) + "$", regexFlag);
			matcher = new RegexNotFullMatchFilter(this);
		}
		
		// NOT CONTAINS
		else if (this.operatorId == 15)
		{
			pattern = null;
			if (this.caseSensitive)
			{
				matcher = new StringNotContainsFilter(this);
			}
			else
			{
				matcher = new CaseInsensitiveNotContainsFilter(this);
			}
		}
		
		// CONTAINS
		else if (this.operatorId == 5)
		{
			pattern = null;
			
			if (this.caseSensitive)
			{
				matcher = new StringContainsFilter(this);
			}
			else
			{
				matcher = new CaseInsensitiveContainsFilter(this);
			}
		}
		else if (this.operatorId == 6)
		{
			// The operand is used as a raw regular expression. Bad syntax throws
			// PatternSyntaxException, an Exception that parse catches and reports.
			pattern = Pattern.compile(this.stringValue, regexFlag);
			matcher = new RegexFullMatchAltFilter(this);
		}
		else if (this.operatorId == 7)
		{
			pattern = Pattern.compile(this.stringValue, regexFlag);
			matcher = new RegexNotFullMatchAltFilter(this);
		}
		else
		{
			matcher = null;
			throw new Exception("Invalid String filter operator with ID " + this.operatorId);
		}
	}
	
	/**
	 * The value must have the type that matches the constructor used; the shown matchers cast it
	 * to Date, Integer or Double.
	 */
	public final boolean matches(Object value)
	{
		return matcher.accept(value);
	}
	
	/**
	 * Parses a filter operand value which refers to a LogLevel, and checks for
	 * errors
	 */
	private final static int parseLevel(String levelName) throws Exception
	{
		// Returns the numeric level of the named LogLevel, and throws with the name quoted when
		// findLevel returns null.
		LogLevel level = LogLevels.findLevel(levelName);
		
		if (level == null)
		{
			throw new Exception("Unable to use filter because it refers to an unknown log level \""
					+ levelName + "\".");
		}
		
		return level.level;
	}
	
	/**
	 * Describes this filter for display
	 */
	public final String describe()
	{
		StringBuilder buffer = new StringBuilder(50);
		buffer.append(field.getLabel());
		buffer.append(' ').append(LogFilter.OPERATOR_NAMES[operatorId]);
		// Columns whose getLevel() is 1 are shown with the date operand, using the date-time
		// format when exactTime is set. Other columns show the int, then the double, then the
		// quoted string. For example, label L, operator 8 and intValue 5 give "L >= 5".
		if (field.getLevel() == 1)
		{
			SimpleDateFormat formatter = exactTime ? FilterRowPanel.dateTimeFormat : FilterRowPanel.dateFormat;
			buffer.append(" [").append(formatter.format(dateValue)).append(']');
		}
		else
		{
			if (intValue != null)
			{
				buffer.append(' ').append(intValue);
			}
			else if (doubleValue != null)
			{
				buffer.append(' ').append(doubleValue);
			}
			else
			{
				buffer.append(" \"").append(stringValue).append('"');
			}
		}
		return buffer.toString();
	}
	
	public final static LogFilter parse(String line)
	{
		// Fields, in order: column, operator, operand, caseSensitive, inverted, date, exactTime,
		// data type. toString passes the same placeholder to joinReplacing.
		List<String> fields = ConfigValues.splitWithPlaceholder(line, ",", "//@@//@@//");
		// Lines with fewer than five fields are rejected as null without any warning.
		if (fields.size() < 5) return null;
		
		Date filterDate = null;
		String s;
		boolean exactTime = false;
		char dataType = 's';
		
		ColumnKey columnID = ColumnKey.parse(fields.get(0));
		if (columnID == null)
		{
			// Unknown column: fall back to the default one
			columnID = unnamed.LogLevel.MESSAGE;
		}
		
		// This line is outside the try, so a non-numeric operator field throws
		// NumberFormatException out of parse.
		byte operatorID = Byte.parseByte(fields.get(1), 10);
		String operand1 = fields.get(2);
		// new Boolean(String) gives true only for "true" in any letter case; any other text,
		// including an empty field, gives false.
		boolean caseSensitive = new Boolean(fields.get(3)).booleanValue();
		boolean invertedMatch = new Boolean(fields.get(4)).booleanValue();
		
		// The date and exactTime are read only when both fields 5 and 6 are present. An empty
		// field 5 leaves filterDate null, so the operand is not treated as a date.
		if (fields.size() >= 7)
		{
			s = fields.get(5);
			if (s.length() != 0)
			{
				try
				{
					filterDate = DATE_FORMAT.parse(s);
				}
				catch (ParseException pex)
				{
					DialogUtils.showWarning("Invalid date \"" + s
							+ "\" found in filter, date ignored", null);
					// A date that cannot be parsed still produces a date filter, set to the epoch
					// instead of being dropped.
					filterDate = new Date(0L);
				}
			}
			exactTime = new Boolean(fields.get(6)).booleanValue();
		}
		
		// An explicit data type must be exactly one character; otherwise the default 's' stays.
		// When field 7 is absent, an integer column ('i') switches the default to 'i'.
		if (fields.size() >= 8)
		{
			s = fields.get(7);
			if (s != null && s.length() == 1)
				dataType = s.charAt(0);
		}
		else
		{
			// By default: If the column type is INTEGER, then comparaison is based on ints. Else, it's on string
			if (columnID.getType() == 'i') dataType = 'i';
		}
		
		// If Filter is on ID field OR data type is explicitly INT,
		// then we try to parse the operand into Integer
		Integer operand2 = null;
		boolean parseOperand2AsInt = false;
		// Only the comparison operators 2, 3 and 8 to 11 parse the operand as an int. For example,
		// "<col>,8,42,false,false,,false,i" builds a >= 42 filter, while operator 5 on the same
		// column stays a string filter.
		if (columnID.equals(unnamed.LogLevel.ID) || dataType == 'i')
		{
			// We just consider the Integer operators
			if (operatorID == 11 || operatorID == 9 || operatorID == 10 || operatorID == 8
					|| operatorID == 2 || operatorID == 3)
			{
				parseOperand2AsInt = true;
				try
				{
					operand2 = Integer.parseInt(operand1, 10);
				}
				catch (Exception ex)
				{
					DialogUtils.showWarning("Unable to use Filter " + fields + " :\n"
							+ "Invalid Integer operand#2 \"" + operand1 + "\".", null);
					// A bad integer operand is replaced by 0 after the warning, so the filter
					// still loads.
					operand2 = 0;
				}
			}
		}
		
		boolean parseOperand2AsDouble = false;
		Double operand2AsDouble = null;
		if (dataType == 'd')
		{
			if (operatorID == 11 || operatorID == 9 || operatorID == 10 || operatorID == 8
					|| operatorID == 2 || operatorID == 3)
			{
				parseOperand2AsDouble = true;
				try
				{
					operand2AsDouble = Double.parseDouble(operand1);
				}
				catch (Exception e)
				{
					DialogUtils.showWarning("Unable to use Filter " + fields + " :\n"
							+ "Invalid Double operand#2 \"" + operand1 + "\".", null);
					operand2AsDouble = 0d;
				}
			}
		}
		
		// This mutates the ColumnKey itself, so its type follows the last filter parsed for it.
		columnID.setType(dataType);
		LogFilter logFilter = null;
		try
		{
			// A date wins over an int, an int over a double, and a double over a string. A date
			// paired with a string-only operator such as 5 makes the date constructor throw.
			if (filterDate != null)
				logFilter = new LogFilter(invertedMatch, columnID, operatorID, filterDate, exactTime);
			else if (parseOperand2AsInt)
				logFilter = new LogFilter(invertedMatch, columnID, operatorID, operand2);
			else if (parseOperand2AsDouble)
				logFilter = new LogFilter(invertedMatch, columnID, operatorID, operand2AsDouble);
			else
				logFilter = new LogFilter(invertedMatch, columnID, operatorID,
						operand1, caseSensitive);
		}
		catch (Exception ex)
		{
			DialogUtils.showWarning("Unable to use Filter " + fields + " :\n"
					+ AppUtils.describeException(ex), null);
			// logFilter is still null here, so a failed construction gives the same null result as
			// a short line.
			return logFilter;
		}
		
		return logFilter;
	}
	
	@Override
	public final String toString()
	{
		// The operand is the int if set, otherwise the double, otherwise the string, with null
		// written as empty. A date is written separately in field 5.
		String value = intValue != null ? Integer.toString(intValue) : (doubleValue != null ? Double.toString(doubleValue)
				: (stringValue == null ? "" : stringValue));
		
		// Writes the eight fields in the order parse reads them, with an empty date field when
		// there is no date and the column type as field 7.
		List<String> fields = Arrays.asList(new String[] { field + "", operatorId + "", // 1
				value, caseSensitive + "", inverted + "", dateValue == null ? "" : DATE_FORMAT
						.format(dateValue), exactTime + "", field.getType() + "" // 7
				});
		return ConfigValues
				.joinReplacing(fields, ",", "//@@//@@//");
	}
	
	@Override
	public final Object clone()
	{
		try
		{
			// Follows the same date, int, double, string precedence as parse, and passes the same
			// ColumnKey reference, so only the matcher and its calendar are new.
			if (dateValue != null)
				return new LogFilter(inverted, field, operatorId, dateValue, exactTime);
			else if (intValue != null)
				return new LogFilter(inverted, field, operatorId, intValue.intValue());
			else if (doubleValue != null)
				return new LogFilter(inverted, field, operatorId, doubleValue.doubleValue());
			else
				return new LogFilter(inverted, field, operatorId, stringValue, caseSensitive);
		}
		catch (Exception ex)
		{
			throw new RuntimeException("Unable to clone Filter: ", ex);
		}
	}
}
