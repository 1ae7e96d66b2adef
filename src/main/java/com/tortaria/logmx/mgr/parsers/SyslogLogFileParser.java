package com.tortaria.logmx.mgr.parsers;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.business.ParsedEntry;
import com.tortaria.logmx.mgr.LogFileParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parser for UNIX/Linux system logs (syslog format).
 *
 * <p/>Definitions of syslog format are RFC 3164 and RFC 5424.<br/>
 * However, this parser is also able to parse relaxed syslog files
 * (variants of syslog without version and with locale-dependent dates).
 *
 */
public class SyslogLogFileParser extends LogFileParser {

	/* UNIX/Linux system logs (syslog)
	 * Groups:
	 * 		1. Priority (facility * 8 + severity, optional)
	 * 		2-5. RFC 3164: date, host, application (optional), PID (optional)
	 * 		6-10. RFC 5424: ISO date, ISO time, host, application, PID
	 * 		11. Level between '<' and '>' (optional, used only without priority)
	 * 		12. Message
	 */

	// Capturing an entry: multi-line, complex syslog pattern
	private static final Pattern syslogPattern = Pattern.compile("^(?:<(\\d+?)>)?(?:\\d+? )?(?:(?:(\\S+?\\s+?\\d+?\\s+?\\d+?:\\d+?:\\d+?)\\s+(\\S+)\\s+(?:([^\\[]+?)(?:\\[(\\d+)\\])?:)?)|(?:(\\d+?-\\d+?-\\d+?)T(\\d+?:\\d+?:\\d+?(?:\\.\\d+?)?(?:Z|.\\d+?:\\d+?)?)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)))\\s*(?:<(.*?)>)?(.*)$");
	
	// Date formats

	// Locale-dependant and English format
	private SimpleDateFormat localeDateFormat = null;
	private final SimpleDateFormat englishDateFormat = new SimpleDateFormat("MMM dd HH:mm:ss", Locale.ENGLISH);
	// SimpleDateFormat is not thread-safe => Shall create synchronized block
	private final Object dateLock = new Object();

	// ISO format
	private static final String[] isoDatePatterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ssZ", "yyyy-MM-dd HH:mm:ss.SSSZ"};
	// Index of last used ISO pattern
	private int isoPatternIndex = -1;
	// ISO date groups (1: date, 2: fraction, 3: timezone) 
	private static final Pattern isoDateFractionPattern = Pattern.compile("^(\\d+?-\\d+?-\\d+? \\d+?:\\d+?:\\d+?)(\\.\\d+?)?(Z|.\\d+?:\\d+?)?$");
	// Cache of date formats (or null)
	private SimpleDateFormat[] isoFormats = new SimpleDateFormat[4];
	private final Object isoLock = new Object();

	// Parser status
	private ParsedEntry currentEntry = null;
	private Matcher lineMatcher = null;
	private StringBuilder messageBuilder = null;

	// Emitter is Application + PID
	private static final List<String> hostFacilityFields = Arrays.asList("Host", "Facility");
	// Emitter is Application (PID as separate field)
	private static final List<String> pidHostFacilityFields = Arrays.asList("PID", "Host", "Facility");
	
	private static final String[] facilityNames = {
			"kernel messages", 
			"user-level messages", 
			"mail system", 
			"system daemons", 
			"security/authorization messages", 
			"messages generated internally by syslogd", 
			"line printer subsystem", 
			"network news subsystem", 
			"UUCP subsystem", 
			"clock daemon", 
			"security/authorization messages", 
			"FTP daemon", 
			"NTP subsystem", 
			"log audit", 
			"log alert", 
			"clock daemon", 
			"local use 0", 
			"local use 1", 
			"local use 2", 
			"local use 3", 
			"local use 4", 
			"local use 5", 
			"local use 6", 
			"local use 7" 
	};

	/**
	 * Gets the parser name (to be printed in log status log).
	 *
	 * @return Parser name
	 */
	@Override
	public String getParserName() {
		return "SyslogParser";
	}

	/**
	 * Gets the type of files supported by this parser.
	 *
	 * @return Type of supported files
	 */
	@Override
	public String getSupportedFileType() {
		return "Syslog files (UNIX/Linux system logs)";
	}

	/**
	 * Parses a text line, building a log entry.
	 *
	 * @param line Text line (<code>null</code> if EOF)
	 * @throws Exception if error while parsing line
	 */
	@Override
	protected void parseLine(final String line) throws Exception {
		
		if (line != null) {
			// 1. Parsing the line (looking for log entry pattern)
			lineMatcher = syslogPattern.matcher(line);
			if (lineMatcher.matches()) {
				// New entry: flushing previous entry/parser status
				flushEntry();
				currentEntry = createNewEntry();
				messageBuilder = new StringBuilder(30);
				currentEntry.setUserDefinedFields(new HashMap<String, Object>(2));

				// 2. Building log parameters
				// 2-1. Level
				String prio;
				if (null != (prio = lineMatcher.group(1))) {
					// Priority: Facility * 8 + Severity
					final int pri = Integer.parseInt(prio, 10);
					final int facility = (pri >> 3) & 0x1F;
					final int severity = pri & 0x07;
					
					// Facility (information only)
					String facilityName = null;
					if ((facility >= 0) && (facility < facilityNames.length)) {
						facilityName = facility + " (" + facilityNames[facility] + ")";
					} else {
						facilityName = Integer.toString(facility);
					}
					currentEntry.getUserDefinedFields().put("Facility", facilityName);
					
					// Severity
					if (severity <= 3) {
						currentEntry.setLevel("ERROR");					// Error and above
					} else if (severity == 4) {
						currentEntry.setLevel("WARNING");				// Warning
					} else if (severity <= 6) {
						currentEntry.setLevel("INFO");					// Notice and Informational
					} else {
						currentEntry.setLevel("DEBUG");					// Debug
					}
				} else if (null != (prio = lineMatcher.group(11))) {	// Level given between '<' and '>'
					currentEntry.setLevel(prio.toUpperCase());
				}
					
				// 2-2. Date, Emitter and Host
				String strDate;
				String host;
				String app;
				String pid;
				if (null != (strDate = lineMatcher.group(2))) {
					// RFC3164 (old syslog format)
					host = lineMatcher.group(3);
					app = lineMatcher.group(4);
					pid = lineMatcher.group(5);
				} else {
					// RFC5424 (syslog format)
					strDate = lineMatcher.group(6) + ' ' + lineMatcher.group(7);
					host = lineMatcher.group(8);
					app = lineMatcher.group(9);
					pid = lineMatcher.group(10);
				}
				if (app == null) {	// Optional in RFC3164 => Using "-" if missing
					app = "-";
				}
				if (pid == null) {	// Optional in RFC3164 => Using "-" if missing
					pid = "-";
				}
				currentEntry.setDate(strDate);
				currentEntry.getUserDefinedFields().put("Host", host);
				if (AppConfig.syslogParserHandlePIDAsEmitter) {
					currentEntry.setEmitter(app + '.' + pid);
				} else {
					currentEntry.setEmitter(app);
					currentEntry.getUserDefinedFields().put("PID", pid);
				}

				// 2-3. Message
				messageBuilder.append(lineMatcher.group(12));

			} else {
				// Line appended to current entry multi-line message
				if (currentEntry != null) {
					messageBuilder.append('\n').append(line);
				}
			}

		} else {
			// EOF: flushing last entry (if exists)
			flushEntry();
		}
	}

	/**
	 * Gets the supported user-defined fields for this type of entries.
	 *
	 * @return Names of supported user-defined fields
	 */
	@Override
	public List<String> getUserDefinedFields() {
		if (AppConfig.syslogParserHandlePIDAsEmitter) {
			return hostFacilityFields;
		} else {
			return pidHostFacilityFields;
		}
	}

	/**
	 * Adds current entry (if any), with its message, to the list of entries.
	 *
	 * @exception Exception if unable to add entry to list of entries
	 */
	private final void flushEntry() throws Exception {
		if (currentEntry != null) {
			currentEntry.setMessage(messageBuilder.toString());
			addEntry(currentEntry);
		}
	}

	/**
	 * Gets relative date of entry: not supported by this parser.
	 *
	 * @param parsedEntry Parsed entry to get relative date
	 * @return Always <code>null</code>
	 * @throws Exception if unable to determine entry relative date
	 */
	@Override
	public Date getRelativeEntryDate(final ParsedEntry parsedEntry) throws Exception {
		return null;
	}

	/**
	 * Gets absolute date of entry.
	 * <br/>Tries the locale-specific syslog format, then the English one, then the ISO formats.
	 *
	 * @param parsedEntry Parsed entry to get absolute date
	 * @return Absolute date of entry
	 * @throws Exception if unable to determine entry absolute date
	 */
	@Override
	public Date getAbsoluteEntryDate(final ParsedEntry parsedEntry) throws Exception {
		String strDate = parsedEntry.getDate();

		// Is it locale-dependent syslog or ISO one ?
		try {
			// Lazy creation of formatter (need a locale)
			if (localeDateFormat == null) {
				localeDateFormat = new SimpleDateFormat("MMM dd HH:mm:ss", getLocale());
			}
			// Tries with locale-specific format
			synchronized (dateLock) {
				return localeDateFormat.parse(strDate);
			}
		} catch (final ParseException e) {
			// Not locale-specific format
		}
		try {
			// Tries with English (syslog standard format)
			synchronized (dateLock) {
				return englishDateFormat.parse(strDate);
			}
		}  catch (final ParseException e) {
			// Not English
		}

		final Matcher m = isoDateFractionPattern.matcher(strDate);
		if (m.matches()) {
			String fraction = m.group(2);
			if (fraction != null && fraction.length() > 4) {
				// Keeps milliseconds only (pattern "SSS")
				fraction = fraction.substring(0, 4);
			}
			final String timezone = m.group(3);
			synchronized (isoLock) {
				if (timezone == null) {
					isoPatternIndex = (fraction == null ? 0 : 1);
					if (fraction != null) {
						strDate = m.group(1) + fraction;
					}
				} else {
					isoPatternIndex = (fraction == null ? 2 : 3);
					String validTimezone;
					if ("Z".equals(timezone)) {
						// Timezone Z => "+0000"
						validTimezone = "+0000";
					} else {
						validTimezone = timezone.replaceFirst(":", "");
					}
					if (fraction == null) {
						fraction = "";
					}
					strDate = m.group(1) + fraction + validTimezone;
				}
				// Lazy creation of formatter (need a locale)
				if (isoFormats[isoPatternIndex] == null) {
					isoFormats[isoPatternIndex] = new SimpleDateFormat(isoDatePatterns[isoPatternIndex], getLocale());
				}
				// Resulting date (and throwing exception if invalid date or mistyped ISO pattern)
				return isoFormats[isoPatternIndex].parse(strDate);
			}
		} else {
			// Invalid date
			throw new Exception("Invalid syslog date (shall use RFC 3164/5424): " + strDate);
		}
	}

}
