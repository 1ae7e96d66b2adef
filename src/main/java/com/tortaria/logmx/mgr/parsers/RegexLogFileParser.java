/*
 * Parses entries described by a compiled pattern set. Each entry is a fixed sequence of line
 * patterns tried in turn; patternIndex tracks which one the next line must match. The capture
 * groups of each match are written into the entry through the FieldSetter of the matching
 * PatternToken. One line pattern may be flagged as the multi-line field, after which unmatched
 * lines join the message until an end pattern is seen. An entry is flushed to addEntry when the
 * next one starts or at end of input, and dates are parsed on demand with the configured format or
 * as epoch milliseconds.
 */
package com.tortaria.logmx.mgr.parsers;

import com.tortaria.logmx.business.ParsedEntry;
import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.mgr.LogFileParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.FieldSetter;
import unnamed.ParsedPattern;
import unnamed.PatternParser;
import unnamed.PatternToken;
import unnamed.RegexLogParser;

public class RegexLogFileParser extends LogFileParser {
	/**
	 * One pattern per line of an entry; fieldSpecs[i] gives the tokens for the groups of
	 * linePatterns[i], in group order.
	 */
	private final Pattern[] linePatterns;
	private final PatternToken[][] fieldSpecs;
	private final Pattern continuationPattern;
	private final Pattern multilineEndPattern;
	private final PatternToken[][] continuationSpecs;
	private final SimpleDateFormat dateFormat;
	private final Object dateLock = new Object();
	private final boolean singleLine;
	private ParsedEntry currentEntry = null;
	private StringBuilder message = null;
	/**
	 * patternIndex is the next line pattern to try and wraps to 0 after the last; multilineIndex
	 * stays -1 when no line pattern holds the multi-line field.
	 */
	private int patternIndex = 0, multilineIndex = -1;
	/**
	 * inMultiline means message lines are being gathered; awaitingEnd means the end pattern was
	 * seen, so further plain lines are no longer appended.
	 */
	private boolean inMultiline = false, awaitingEnd = false;
	private String line = null;
	private Matcher matcher = null;
	private final List<String> userDefinedFieldNames;
	private final List<Class<?>> userDefinedFieldClasses;
	private final boolean hasDateField, emitterFieldProvided, levelFieldProvided,
			epochTimestamps;

	public RegexLogFileParser(RegexLogParser regexParser) {
		this(new PatternParser().bindValues(regexParser, regexParser.getFields()));
	}

	public RegexLogFileParser(ParsedPattern pp) {
		super();

		this.fieldSpecs = pp.groups;
		this.hasDateField = pp.plainText;
		this.emitterFieldProvided = pp.ignoreCase;
		this.levelFieldProvided = pp.hasUserFields;
		this.singleLine = pp.endsWithField;
		this.epochTimestamps = pp.skipEmpty;
		this.userDefinedFieldNames = new ArrayList<String>(pp.fieldNames);
		this.userDefinedFieldClasses = new ArrayList<Class<?>>(pp.fieldTypes);

		Pattern[] lp = new Pattern[pp.literals.length];
		for (int i = 0; i < pp.literals.length; i++) {
			lp[i] = Pattern.compile(pp.literals[i]);

			// token type 5 marks the multi-line field
			for (int j = 0; j < pp.groups[i].length; j++)
				if (pp.groups[i][j].getType() == 5) {
					// The break leaves only the inner loop, so if several line patterns hold such
					// a token, the last one wins.
					multilineIndex = i;
					break;
				}
		}
		this.linePatterns = lp;

		// The continuation and end patterns are both set or both null, keyed on the prefix alone.
		if (pp.prefix != null) {
			this.continuationPattern = Pattern.compile(pp.prefix);
			this.multilineEndPattern = Pattern.compile(pp.suffix);
		} else
			this.continuationPattern = this.multilineEndPattern = null;
		this.continuationSpecs = pp.alternatives;

		SimpleDateFormat tmpDateFormat = null;
		boolean hasFormat = false;

		// An invalid date pattern is swallowed, which leaves dateFormat null, as it also is with
		// epoch timestamps; getRelativeEntryDate handles both cases.
		if (pp.dateFormat != null && pp.locale != null)
			try {
				tmpDateFormat = new SimpleDateFormat(pp.dateFormat, pp.locale);
				hasFormat = true;
			} catch (Exception ex) {
			}

		if (hasFormat && !this.epochTimestamps) {
			this.dateFormat = tmpDateFormat;

			if (pp.timeZone != null)
				this.dateFormat.setTimeZone(pp.timeZone);
		} else
			this.dateFormat = null;
	}

	/**
	 * {@inheritDoc}
	 */
	public String getParserName() {
		return "Regex LogFileParser";
	}

	/**
	 * {@inheritDoc}
	 */
	public String getSupportedFileType() {
		return "Format described by regex";
	}

	/**
	 * {@inheritDoc}
	 */
	protected void parseLine(String line) throws Exception {
		if ((this.line = line) == null) {
			flushEntry();

			return;
		}

		// False only when there are no line patterns, since the index is reset to 0 at the bottom
		// once it passes the last one.
		if (patternIndex < linePatterns.length) {
			matcher = linePatterns[patternIndex].matcher(this.line);

			if (matcher.matches()) {
				// Only the first line pattern starts an entry; later ones add fields to the
				// current entry.
				if (patternIndex == 0)
					startNewEntry();

				applyGroups(matcher, fieldSpecs[patternIndex]);

				inMultiline = patternIndex == multilineIndex;

				// The end pattern is checked on the opening line too, so a field that opens and
				// closes on one line stops gathering at once.
				if (inMultiline && multilineEndPattern != null) {
					matcher = multilineEndPattern.matcher(this.line);
					if (matcher.matches())
						awaitingEnd = true;
				}

				patternIndex++;

				// With one line pattern and singleLine false, every entry is a single line, so the
				// multi-line state is cleared at once.
				if (linePatterns.length == 1 && !singleLine) {
					awaitingEnd = false;
					inMultiline = false;
				}
			} else if (!inMultiline
					&& continuationPattern != null
					&& (matcher = continuationPattern.matcher(this.line)).matches()) {
				// A continuation line that arrives while no sequence is in progress starts its own
				// entry before its fields are applied.
				if (patternIndex == 0)
					startNewEntry();

				applyGroups(matcher, continuationSpecs[0]);
				inMultiline = true;
				patternIndex++;
			} else if (inMultiline
					&& multilineEndPattern != null
					&& (matcher = multilineEndPattern.matcher(this.line)).matches()) {
				// The newline is added before the setters run, so the end line's captured text
				// lands on a line of its own.
				message.append('\n');
				applyGroups(matcher, continuationSpecs[1]);

				// With several line patterns the entry stays open after the end line, waiting for
				// the next pattern, and plain lines are ignored meanwhile.
				if (linePatterns.length == 1)
					awaitingEnd = inMultiline = false;
				else
					awaitingEnd = true;
			} else if (inMultiline && !awaitingEnd)
				message.append('\n').append(this.line);
		}

		// For example, with three line patterns, the third match raises patternIndex to 3, which
		// is reset here so the next line is tried against the first pattern.
		if (patternIndex >= linePatterns.length)
			patternIndex = 0;
	}

	/**
	 * {@inheritDoc}
	 */
	public List<String> getUserDefinedFields() {
		return this.userDefinedFieldNames;
	}

	/**
	 * {@inheritDoc}
	 */
	public List<Class<?>> getUserDefinedFieldsClasses() {
		return this.userDefinedFieldClasses;
	}

	/**
	 * Flushes the previous entry first, so each entry is added once, then gives the new entry its
	 * own user-field map sized to the declared fields.
	 */
	private final void startNewEntry() throws Exception {
		flushEntry();

		currentEntry = createNewEntry();
		message = new StringBuilder(30);
		inMultiline = awaitingEnd = false;

		int numUserFields;

		if ((numUserFields = userDefinedFieldNames.size()) != 0)
			currentEntry
					.setUserDefinedFields(new HashMap<String, Object>(numUserFields));
	}

	private final void flushEntry() throws Exception {
		if (currentEntry != null) {
			currentEntry.setMessage(message.toString());
			addEntry(currentEntry);
			// Also restarts the pattern sequence when end of input arrives in the middle of an
			// entry.
			patternIndex = 0;
		}
	}

	/**
	 * Group i is handled by tokens[i-1], and more groups than tokens throw a RuntimeException.
	 * Allow-empty tokens are skipped, and null groups set nothing. A required token's value is
	 * also put in front of the message as "[name=value] ", for example "[user=bob] ".
	 */
	private final void applyGroups(Matcher m, PatternToken[] tokens) {
		String value;
		for (int i = 1; i <= m.groupCount(); i++) {
			if (i - 1 >= tokens.length)
				throw new RuntimeException("N.E.T in eEWT");

			PatternToken token;
			if ((token = tokens[i - 1]).isAllowEmpty())
				continue;

			FieldSetter setter = token.getSetter();
			if ((value = m.group(i)) != null) {
				if (token.isRequired())
					message.insert(0, "[" + token.getName() + "=" + value.trim() + "] ");
				setter.apply((LogEntry) currentEntry, value, message);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public final Date getRelativeEntryDate(ParsedEntry e) throws Exception {
		// With epoch timestamps the date "1000" gives a Date one second after the epoch; with
		// neither a format nor the epoch flag, null is returned.
		if (dateFormat == null)
			return (epochTimestamps) ? new Date(Long.parseLong(e.getDate(), 10)) : null;

		synchronized (dateLock) {
			return dateFormat.parse(e.getDate());
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public final Date getAbsoluteEntryDate(ParsedEntry e) throws Exception {
		// Absolute dates are reported only when hasDateField is set; otherwise callers get null.
		return hasDateField ? getRelativeEntryDate(e) : null;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isEmitterFieldProvided() {
		return this.emitterFieldProvided;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isLevelFieldProvided() {
		return this.levelFieldProvided;
	}
}
