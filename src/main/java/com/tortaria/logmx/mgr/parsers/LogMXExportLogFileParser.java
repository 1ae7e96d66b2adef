/*
 * Reads LogMX's own XML-like export. Each entry begins on a line with two spaces and "<mx:entry",
 * whose name="value" attributes fill date, thread, emitter, level and message. Any other attribute
 * becomes a user-defined field, and its name is remembered in first-seen order. A value may run
 * over several lines: currentFieldName carries the last attribute name across lines, so a line
 * with no complete attribute is appended to that field. XML header and file wrapper lines are
 * skipped, and the previous entry is added when the next one starts and at end of input.
 */
package com.tortaria.logmx.mgr.parsers;

import com.tortaria.logmx.business.ParsedEntry;
import com.tortaria.logmx.mgr.LogFileParser;
import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.KeywordReplacer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses logs exported by LogMX. Each entry starts with a
 * &lt;mx:entry line whose attributes hold the entry fields; attribute
 * values may continue on following lines.
 */
public class LogMXExportLogFileParser extends LogFileParser {

	private final static Pattern entryStartPattern = Pattern.compile("^  <mx:entry (.*)$");
	/**
	 * Matches only attributes complete on one line; the value cannot contain a quote.
	 */
	private final static Pattern attributePattern = Pattern.compile("(\\S+)=\"([^\"]+)\"");
	/**
	 * An attribute whose value opens but does not close on this line, such as `Message="first
	 * line`.
	 */
	private final static Pattern partialAttributePattern = Pattern.compile("(\\S+)=\"([^\"]+)");
	/**
	 * Drops the closing quote and an optional "/>" from a value's last line, keeping the text
	 * before the quote; a line without a quote passes through unchanged.
	 */
	private final static Pattern valueEndPattern = Pattern.compile("^(.*)\"\\s*(?:/>)?");
	private final static Pattern xmlHeaderPattern = Pattern.compile("^<\\?xml version=\".*$|^< file name=\".*$|^< /file>$");
	private final static Object dateLock = new Object();
	/**
	 * Timestamps are stored as raw attribute text and parsed with this pattern only in
	 * getAbsoluteEntryDate.
	 */
	private final static SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss.SSS Z");
	private final static KeywordReplacer unescaper = AppUtils.getHtmlEntities();
	/**
	 * The last attribute name seen; it persists across lines so that continuation text reaches
	 * that field.
	 */
	private String currentFieldName = null;
	private ParsedEntry currentEntry = null;
	private Matcher matcher = null;
	private StringBuilder message = null;
	private final Set<String> userDefinedFieldNames = new LinkedHashSet<String>();

	/**
	 * {@inheritDoc}
	 */
	public String getParserName() {
		return "LogMX export format";
	}

	/**
	 * {@inheritDoc}
	 */
	public String getSupportedFileType() {
		return "LogMX exported logs";
	}

	/**
	 * {@inheritDoc}
	 */
	protected void parseLine(String line) throws Exception {
		if (line == null) {
			// finish
			finishEntry();
		} else if ((this.matcher = entryStartPattern.matcher(line)).matches()) {
			// new entry
			finishEntry();
			this.currentEntry = this.createNewEntry();
			this.message = new StringBuilder(30);
			// Group 1 is everything after "<mx:entry ", so the start line's attributes go through
			// the same parser as continuation lines.
			this.parseAttributes(this.matcher.group(1));
		} else if (!((this.matcher = xmlHeaderPattern.matcher(line)).matches())) {
			// a more general attribute parser.
			parseAttributes(line);
		}
	}

	/**
	 * For example, given `end of text" Level="INFO" Message="start`, "end of text" is appended to
	 * currentFieldName after a newline, Level is set to INFO, and "start" begins the message.
	 */
	private void parseAttributes(String line) {
		// normal fields
		int attributeOnLineParsed = 0;
		int endOfLastFieldParsed = 0;
		boolean possiblyMessageField = true;
		// Becomes true once any complete attribute is found, which stops the whole line from being
		// treated as a continuation value below.
		boolean attributeOnNextLine = false;

		// find regular attributes
		this.matcher = attributePattern.matcher(line);
		while(matcher.find()) {
			attributeOnNextLine = true;
			int start = this.matcher.start();
			int end = this.matcher.end();
			attributeOnLineParsed = end;
			endOfLastFieldParsed = end;

			// Only the text before the first attribute on a line can be the tail of a value
			// carried over from an earlier line.
			if (possiblyMessageField && (start != 0)) {
				// match value on begin of line
				String startMessage = "\n" + valueEndPattern.matcher(line.substring(0, start)).replaceAll("$1");
				addField(currentFieldName, startMessage);
			}
			possiblyMessageField = false;
			addField(this.matcher.group(1), this.matcher.group(2));
		}

		// find an start of an attribute at end of line?
		this.matcher = partialAttributePattern.matcher(line);
		// Searches only after the last complete attribute, so it cannot match one of them again.
		if (this.matcher.find(attributeOnLineParsed)) {
			addField(matcher.group(1), matcher.group(2));
		} else if (!attributeOnNextLine) {
			// end a value, or complete a message
			String value = "\n" + valueEndPattern.matcher(line).replaceAll("$1");
			addField(currentFieldName, value);
		}
	}

	private final void finishEntry() throws Exception {
		if (this.currentEntry != null) {
			this.currentEntry.setMessage(this.message.toString());
			this.addEntry(this.currentEntry);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public Date getRelativeEntryDate(ParsedEntry aEntry) throws Exception {
		return this.getAbsoluteEntryDate(aEntry);
	}

	/**
	 * {@inheritDoc}
	 */
	public Date getAbsoluteEntryDate(ParsedEntry aEntry) throws Exception {
		Date date = null;
		String dateStr = null;
		// A missing date also yields null rather than an exception.
		if ((dateStr = aEntry.getDate()) != null) {
			try {
				synchronized (this.dateLock) {
					date = dateFormat.parse(dateStr);
				}
			} catch (ParseException ex) {
				// currently returns null, when date of the entry cannot be parsed
			}
		}
		return date;
	}

	/**
	 * {@inheritDoc}
	 */
	public List<String> getUserDefinedFields() {
		// Returns a copy, so callers cannot change the recorded names; the order is that of first
		// appearance.
		return new ArrayList<String>(this.userDefinedFieldNames);
	}

	private void addField(String name, String value) {
		if (name == null) {
			// swallow unnamed attributes
		} else {
			currentFieldName = name;

			if (name.equals("ID")) {
				// swallow
			} else if (name.equals("Timestamp")) {
				// Names are compared case-sensitively, so "level" would be stored as a
				// user-defined field.
				currentEntry.setDate(value);
			} else if (name.equals("Thread")) {
				currentEntry.setThread(value);
			} else if (name.equals("Emitter")) {
				currentEntry.setEmitter(value);
			} else if (name.equals("Level")) {
				currentEntry.setLevel(value);
			} else if (name.equals("Message")) {
				// Only message values are HTML-unescaped; message continuation lines arrive here
				// too, each already starting with a newline.
				this.message.append(unescaper.replace(value));
			} else if (currentEntry != null) {
				// user defined fields
				Map<String, Object> userFields;
				if ((userFields = currentEntry.getUserDefinedFields()) == null) {
					userFields = new HashMap<String, Object>(2);
					currentEntry.setUserDefinedFields(userFields);
				}
				Object previous = userFields.get(name);
				if ((previous != null) && value.startsWith("\n")) {
					// continuation text is appended to the value read so far
					value = previous + value;
				}
				userFields.put(name, value);
				// The set keeps one copy of each name, in first-seen order.
				userDefinedFieldNames.add(name);
			}
		}
	}
}
