/*
 * Reads a Log4j HTML table log line by line. Each "<tr>" line starts a new entry. The "<td>" lines
 * after it are matched one by one against per-column patterns to fill emitter, level, thread,
 * message, date and the File/Line fields. A line ending in "</tr>" commits the entry, but only if
 * at least one column matched. Message cells may span lines: while inMultilineMessage is set,
 * every line goes to the continuation pattern until a "</td>" appears. A stack-trace row becomes
 * its own entry with level STACK, copying the date and thread of the entry before it.
 */
package com.tortaria.logmx.mgr.parsers;

import com.tortaria.logmx.business.ParsedEntry;
import com.tortaria.logmx.mgr.LogFileParser;
import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.KeywordReplacer;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Log4jHTMLLogFileParser extends LogFileParser {
	private boolean inMultilineMessage = false;
	private Matcher matcher = null;
	private ParsedEntry currentEntry = null;
	private StringBuilder messageBuilder = null;
	/**
	 * Stays true until the first "<tr>" or stack-trace line; until then no column pattern is
	 * tried, which keeps page header lines out of entries.
	 */
	private boolean inHeader = true;
	/**
	 * Guards the commit, so a "</tr>" line adds an entry only if some column matched since the
	 * last commit.
	 */
	private boolean fieldMatched = false;
	/**
	 * Gets "File" and "Line" the first time such a column is seen, and is returned as is by
	 * getUserDefinedFields.
	 */
	private final List<String> userDefinedFieldNames = new ArrayList<String>(2);

	private final static Pattern stackTracePattern = Pattern
			.compile("^<tr><td.*?colspan=\"6\">(.*?)$");

	private final static Pattern datePattern = Pattern
			.compile("^<td>(\\d+?)</td>$");

	private final static Pattern levelPattern = Pattern
			.compile("^<td title=\"Level\">(<font color=\".*?\">)?(<strong>)?([^<]*?)(</strong>)?(</font>)?</td>$");

	private final static Pattern threadPattern = Pattern
			.compile("^<td title=\"(.*?) thread\">.*?$");

	private final static Pattern emitterPattern = Pattern
			.compile("^<td title=\"(.*?) (?:category|logger)\">.*?$");

	/**
	 * For example "<td>Main.java:42</td>" yields File "Main.java" and Line "42"; the lazy first
	 * group stops at the first colon.
	 */
	private final static Pattern userFieldPattern = Pattern
			.compile("^<td>(.*?):(.*?)</td>$");

	private final static Pattern messagePattern = Pattern
			.compile("^<td title=\"Message\">(.*?)(</td>)?$");

	/**
	 * Every line matches because all trailing parts are optional; group 2 tells whether the cell
	 * closed on this line.
	 */
	private final static Pattern continuationPattern = Pattern
			.compile("^(.*?)(</td>)?(</tr>)?$");

	private final static KeywordReplacer unescaper = AppUtils.getHtmlEntities();

	public Log4jHTMLLogFileParser() {
		super();
	}

	public String getParserName() {
		return "Log4jHTMLParser";
	}

	public String getSupportedFileType() {
		return "Log4j HTML log file";
	}

	protected void parseLine(String line) throws Exception {
		// End of input adds nothing here; an entry is only ever added on a line ending in "</tr>".
		if (line == null) {
			return;
		}
		if (inMultilineMessage) {
			matcher = continuationPattern.matcher(line);
			if (matcher.matches()) {
				messageBuilder.append('\n').append(
						unescaper.replace(matcher.group(1)));
				// Multi-line mode ends once "</td>" is found; group 1 excludes the tag, so it
				// never reaches the message.
				inMultilineMessage = (matcher.group(2) == null) ? true : false;
			}
		} else if (!inHeader) {
			if ((matcher = emitterPattern.matcher(line)).matches()) {
				// The title may contain "<BR>" tags, which are removed from the emitter name.
				currentEntry.setEmitter(matcher.group(1).replaceAll("<BR>", ""));
				fieldMatched = true;
			} else if ((matcher = levelPattern.matcher(line)).matches()) {
				// Group 3 is the bare level text without the optional font and strong wrappers;
				// for example `<td title="Level"><strong>WARN</strong></td>` gives WARN.
				currentEntry.setLevel(matcher.group(3));
				fieldMatched = true;
			} else if ((matcher = threadPattern.matcher(line)).matches()) {
				currentEntry.setThread(matcher.group(1));
				fieldMatched = true;
			} else if ((matcher = messagePattern.matcher(line)).matches()) {
				messageBuilder.append(unescaper.replace(matcher.group(1)));
				fieldMatched = true;
				inMultilineMessage = (matcher.group(2) == null) ? true : false;
			} else if ((matcher = datePattern.matcher(line)).matches()) {
				currentEntry.setDate(matcher.group(1));
				fieldMatched = true;
			} else if ((matcher = stackTracePattern.matcher(line)).matches()) {
				inHeader = false;
				ParsedEntry prevEntry = currentEntry;
				// The previous row is not added here; it must already have been committed by its
				// own "</tr>" line.
				currentEntry = createNewEntry();
				if (prevEntry != null) {
					currentEntry.setDate(prevEntry.getDate());
					currentEntry.setThread(prevEntry.getThread());
				}
				currentEntry.setEmitter("Log4JStackTrace");
				currentEntry.setLevel("STACK");

				messageBuilder = new StringBuilder(unescaper.replace(matcher.group(1)));
				// Blanking the line stops the "<tr>" check below from creating another entry in
				// place of the stack-trace entry just built.
				line = "";
				fieldMatched = true;
				inMultilineMessage = true;
			} else if ((matcher = userFieldPattern.matcher(line)).matches()) {
				if (userDefinedFieldNames.size() == 0) {
					userDefinedFieldNames.add("File");
					userDefinedFieldNames.add("Line");
				}

				if (currentEntry.getUserDefinedFields() == null) {
					currentEntry.setUserDefinedFields(new HashMap<String, Object>(2));
				}

				currentEntry.getUserDefinedFields().put("File", matcher.group(1));
				currentEntry.getUserDefinedFields().put("Line", matcher.group(2));
				fieldMatched = true;
			}
		}
		// A "<tr>" line starts a fresh entry and message buffer, replacing any entry that has not
		// been committed.
		if (line.startsWith("<tr>")) {
			inHeader = false;
			currentEntry = createNewEntry();
			messageBuilder = new StringBuilder(30);
		}
		// The test uses the line as read, so a continuation line ending in "</td></tr>" both
		// closes the message and commits the entry.
		if (fieldMatched && line.endsWith("</tr>")) {
			currentEntry.setMessage(messageBuilder.toString());
			addEntry(currentEntry);
			fieldMatched = false;
		}
	}

	public List<String> getUserDefinedFields() {
		return userDefinedFieldNames;
	}

	public Date getRelativeEntryDate(ParsedEntry e) throws Exception {
		// The date column holds epoch milliseconds, so "1500" becomes a Date 1.5 seconds after the
		// epoch; no absolute date is given, since getAbsoluteEntryDate always returns null.
		return new Date(Long.parseLong(e.getDate(), 10));
	}

	public Date getAbsoluteEntryDate(ParsedEntry e) throws Exception {
		return null;
	}
}
