/*
 * Turns a pretty-printed JSON log, one key per line, into entries. A lone "{" line opens an entry,
 * and a "}" or "}," line closes it. The lines in between are matched as "key":"value" pairs that
 * fill the entry's date, level, thread, emitter and message. Message text builds up in one reused
 * StringBuilder and is unescaped only when the entry is finished, just before it goes to addEntry.
 * A null line marks the end of input and flushes any open entry.
 */
package com.tortaria.logmx.mgr.parsers;

import com.tortaria.logmx.business.ParsedEntry;
import com.tortaria.logmx.mgr.LogFileParser;
import com.tortaria.logmx.util.KeywordReplacer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Log4j2JSONLogFileParser extends LogFileParser {

	/**
	 * Null between a closing brace and the next opening one, so field lines outside an entry are
	 * ignored.
	 */
	private ParsedEntry currentEntry = null;
	private StringBuilder message;
	/**
	 * Set once a message line without its closing quote has been seen; from then on, lines that
	 * match no pattern are appended as further message lines.
	 */
	private boolean multilineMessage = false;

	private final static Pattern entryStartPattern = Pattern
			.compile("^\\s*\\{\\s*$");
	private final static KeywordReplacer unescaper;

	static {
		// Initialise keywords for unescaping
		Hashtable<String, String> keywords = new Hashtable<String, String>(4);
		// The keys are regular expressions, quoted with \Q...\E so that the backslash sequences
		// are matched literally.
		keywords.put("\\Q\\/\\E", "/");
		keywords.put("\\Q\\\\n\\E", "\n");
		keywords.put("\\Q\\n\\E", "\n");
		keywords.put("\\Q\\t\\E", "\t");
		keywords.put("\\Q\\\"\\E", "\"");
		// The replacement text is itself read for backslashes, so one backslash is written as two.
		keywords.put("\\Q\\\\\\E", "\\\\");

		unescaper = new KeywordReplacer(keywords);
	}

	private final static Pattern entryEndPattern = Pattern.compile("^\\s*\\},?\\s*$");
	/**
	 * A field line closes both quotes on the same line, with an optional trailing comma; for
	 * example `  "level":"INFO",` gives key level and value INFO.
	 */
	private final static Pattern fieldPattern = Pattern.compile("^\\s*\"(.+?)\":\"(.*?)\",?$");
	/**
	 * Tried only when fieldPattern fails, that is when the message value has no closing quote on
	 * this line and so runs over several lines.
	 */
	private final static Pattern messagePattern = Pattern.compile("^\\s*\"message\":\"(.*?)$");
	private final static Pattern messageEndPattern = Pattern.compile("^((?:[^\"\\\\]|\\\\.)*)\",?\\s*$");
	private final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS");
	private final static Object dateLock = new Object();

	public Log4j2JSONLogFileParser() {
		super();
		message = new StringBuilder(80);
	}

	public String getParserName() {
		return "Log4jJSONParser";
	}

	public String getSupportedFileType() {
		return "Log4j JSON log file";
	}

	protected void parseLine(String line) throws Exception {
		Matcher matcher;

		if (line == null) {
			if (currentEntry != null) {
				finishEntry(currentEntry);
			}
			return;
		}

		if (entryStartPattern.matcher(line).matches()) {
			currentEntry = createNewEntry();
			// The builder is shared between entries, so text from the previous entry must be
			// cleared here.
			message.setLength(0);
			multilineMessage = false;
		} else if (entryEndPattern.matcher(line).matches()) {
			if (currentEntry != null) {
				finishEntry(currentEntry);
			}
			currentEntry = null;
		} else if (currentEntry != null) {
			if ((matcher = fieldPattern.matcher(line)).matches()) {
				String key;
				if (!(key = matcher.group(1)).equals("logger")) {
					if (key.equals("timestamp")) {
						synchronized (dateLock) {
							// The timestamp is epoch milliseconds and is stored as dateFormat text
							// so that getAbsoluteEntryDate can parse it back; for example 0
							// becomes "1970-01-01 00:00:00,000" in a UTC default zone.
							long timestamp = Long.valueOf(matcher.group(2), 10);
							currentEntry.setDate(dateFormat
									.format(new Date(timestamp)));
						}
					} else if (key.equals("level")) {
						currentEntry.setLevel(matcher.group(2));
					} else if (key.equals("thread")) {
						currentEntry.setThread(matcher.group(2));
					} else if (key.equals("throwable")) {
						// A throwable goes on its own line after any message text already
						// gathered.
						if (message.length() != 0) {
							message.append('\n');
						}
						message.append(matcher.group(2));
					} else if (key.equals("message")) {
						message.append(matcher.group(2));
					}
				} else {
					currentEntry.setEmitter(matcher.group(2));
				}
			} else if ((matcher = messagePattern.matcher(line)).matches()) {
				message.append(matcher.group(1));
				multilineMessage = true;
			} else if (multilineMessage) {
				// Escape sequences are resolved later, in finishEntry.
				if ((matcher = messageEndPattern.matcher(line)).matches()) {
					// The closing quote ends the message; the text before it is its last line.
					line = matcher.group(1);
					multilineMessage = false;
				}
				message.append('\n').append(line);
			}
		}
	}

	private void finishEntry(ParsedEntry e) throws Exception {
		String s = message.toString();
		e.setMessage(unescaper.replace(s));
		addEntry(e);
	}

	public Date getRelativeEntryDate(ParsedEntry e) throws Exception {
		return getAbsoluteEntryDate(e);
	}

	public Date getAbsoluteEntryDate(ParsedEntry e) throws Exception {
		// The date text is parsed with the same pattern used to write it, so the relative and
		// absolute dates are the same value.
		synchronized (dateLock) {
			return dateFormat.parse(e.getDate());
		}
	}
}
