/*
 * Reads Log4j XML event logs with a small line-based state machine. An event start tag carrying
 * logger, timestamp, level and thread flushes the previous entry and opens a new one. A message
 * tag begins the CDATA text, and later lines inside the event are appended as further message
 * lines. Closing event tags are skipped, and the closing events tag is kept out of the message.
 * The open entry is added only when the next event starts or a null line marks the end of input.
 */
package com.tortaria.logmx.mgr.parsers;

import com.tortaria.logmx.business.ParsedEntry;
import com.tortaria.logmx.mgr.LogFileParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Log4jXMLLogFileParser extends LogFileParser {

	private ParsedEntry currentEntry = null;
	private StringBuilder message;

	private final static Pattern eventStartPattern = Pattern
			.compile("^\\s*<(?:log4j:)?[eE]vent logger=\"(.*?)\" timestamp=\"(\\d*?)\" level=\"(.*?)\" thread=\"(.*?)\">$");

	private final static Pattern messageStartPattern = Pattern
			.compile("^\\s*<(?:log4j:)?[mM]essage><!\\[CDATA\\[(.*?)(\\]\\]></(?:log4j:)?[mM]essage>)?$");

	private final static Pattern continuationPattern = Pattern
			.compile("^(.*?)(\\]\\]></(?:log4j:)?[mM]essage>)?$");

	private final static Pattern eventEndPattern = Pattern
			.compile("^\\s*</(?:log4j:)?[eE]vent>$");

	private final static Pattern eventsEndPattern = Pattern
			.compile("^\\s*</(?:log4j:)?[eE]vents>$");

	private final static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss,SSS");
	private final static Object dateLock = new Object();

	public Log4jXMLLogFileParser() {
		super();
		message = null;
	}

	public String getParserName() {
		return "Log4jXMLParser";
	}

	public String getSupportedFileType() {
		return "Log4j XML log file";
	}

	protected void parseLine(String line) throws Exception {
		if (line == null) {
			if (currentEntry != null) {
				finishEntry(currentEntry);
			}
			return;
		}

		Matcher eventStartMatcher, messageStartMatcher;
		if ((eventStartMatcher = eventStartPattern.matcher(line)).matches()) {
			if (currentEntry != null) {
				finishEntry(currentEntry);
			}
			// Epoch milliseconds from the timestamp attribute, stored as dateFormat text so that
			// getAbsoluteEntryDate can parse it back.
			Date eventTimestamp = new Date(Long.parseLong(eventStartMatcher.group(2)));
			message = new StringBuilder();
			currentEntry = createNewEntry();
			currentEntry.setEmitter(eventStartMatcher.group(1));
			synchronized (dateLock) {
				currentEntry.setDate(dateFormat.format(eventTimestamp));
			}
			currentEntry.setLevel(eventStartMatcher.group(3));
			currentEntry.setThread(eventStartMatcher.group(4));
		} else if (currentEntry != null) {
			if ((messageStartMatcher = messageStartPattern.matcher(line)).matches()) {
				message.append(messageStartMatcher.group(1));
			} else if (!eventEndPattern.matcher(line).matches()) {
				Matcher continuationMatcher;
				if ((continuationMatcher = continuationPattern.matcher(line))
						.matches()) {
					// Picks out the closing events line, which ends the file, so it is not added
					// as message text.
					boolean isEventsEnd = continuationMatcher.group(2) == null
							&& eventsEndPattern.matcher(line).matches();
					if (!isEventsEnd)
						message.append('\n').append(continuationMatcher.group(1));
				}
			}
		}
	}

	private void finishEntry(ParsedEntry e) throws Exception {
		// Called with the builder that belongs to this entry, since a new builder is made only
		// after this call when an event starts.
		e.setMessage(message.toString());
		addEntry(e);
	}

	public Date getRelativeEntryDate(ParsedEntry e) throws Exception {
		return getAbsoluteEntryDate(e);
	}

	public Date getAbsoluteEntryDate(ParsedEntry e) throws Exception {
		synchronized (dateLock) {
			return dateFormat.parse(e.getDate());
		}
	}
}
