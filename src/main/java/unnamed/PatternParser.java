package unnamed;

import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.util.DatePatternConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Parses a log pattern (one or more lines separated by \n) into literal parts
 * and group tokens, and binds those tokens to log entry columns.
 */
public final class PatternParser {

    /**
     * Result being built (the same instance is reused by every call).
     */
    private ParsedPattern result = new ParsedPattern();

    /**
     * Index of the pattern line being parsed.
     */
    private int index = 0;

    /**
     * Pattern tokens parsed for the current line.
     */
    private List<PatternToken> currentTokens = null;

    /**
     * Current character position in the line being parsed.
     */
    private int position = 0;

    /**
     * Position where the previous part ended; the next group token starts
     * right after it.
     */
    private int groupStart = 0;

    /**
     * Letters whose backslash escape is kept outside quoted sections (regex
     * classes such as \d, \s, \w).
     */
    private static final Set<String> ESCAPE_LETTERS = new HashSet<>(Arrays.asList("d", "s", "w", "n", "p", "b", "a", "z"));

    /**
     * Parses the pattern of the given source.
     * 
     * @param source Source providing the pattern, date format and locale.
     * 
     * @return The parsed pattern (the same instance is reused by every call).
     */
    public final synchronized ParsedPattern parse(final RegexLogParser source) {
        final String line = source.getPattern();
        final String[] lines = line.split("\\\\n");
        final String[] effLines = (lines.length == 0) ? new String[] { line } : lines;
        this.result.groups = new PatternToken[effLines.length][];
        this.result.literals = new String[effLines.length];
        this.result.parts.clear();
        this.result.fieldNames.clear();
        this.result.fieldTypes.clear();

        this.result.dateFormat = source.getDateFormat();
        this.result.locale = source.getLocale();

        this.currentTokens = new ArrayList<>();
        for (this.index = 0; this.index < effLines.length; this.index++) {
            final String currentLine = effLines[this.index];
            final char[] chars = currentLine.toCharArray();
            boolean inGroup = false;
            this.currentTokens.clear();
            this.groupStart = -1;
            this.position = 0;

            boolean escaped = false;
            boolean backslash = false;
            boolean inQuote = false;
            final StringBuilder builder = new StringBuilder(100);
            for (final char c : chars) {
                if ((c == '(') && !escaped && !inQuote) {
                    // -1 is used since we're on the index of the (
                    this.flushToken(inGroup, builder, -1);
                    inGroup = true;
                }
                else if ((c == ')') && !escaped && !inQuote) {
                    this.flushToken(inGroup, builder, 0);
                    inGroup = false;
                }
                else if (inGroup) {
                    // Inside a group, characters are copied as-is; escapes are only tracked
                    // so that an escaped ')' does not close the group.
                    builder.append(c);
                    if (!escaped) {
                        if (c == '\\') {
                            escaped = !escaped;
                        }
                    }
                    else {
                        escaped = false;
                    }
                }
                else {
                    boolean trim = false;
                    final boolean newBackslash = c == '\\';
                    if (escaped && (c == 'Q')) { // \Q starts a quoted section
                        inQuote = true;
                    }
                    else if (backslash && (c == 'E')) {
                        if (inQuote) {
                            // Remove the backslash appended before E.
                            builder.deleteCharAt(builder.length() - 1);
                        }
                        inQuote = false;
                    }
                    else {
                        if (escaped && (inQuote && !newBackslash || ESCAPE_LETTERS.contains(Character.toString(c).toLowerCase()))) {
                            // Keep the backslash inside \Q...\E, and for regex classes like \d or \s.
                            builder.append('\\');
                        }
                        if (newBackslash) {
                            // A backslash is kept only when escaped or inside a quoted section.
                            if (escaped) {
                                builder.append(c);
                                trim = true;
                            }
                            else if (inQuote) {
                                builder.append(c);
                                trim = true;
                            }
                        }
                        else {
                            builder.append(c);
                        }
                        if (escaped && (c == 'n')) {
                            builder.append('\n');
                        }
                    }
                    backslash = newBackslash;
                    escaped = !trim && newBackslash;
                }
                this.position++;
            }
            // Join lines with a regex \n followed by an actual line break.
            if ((this.index != (effLines.length - 1)) && !inGroup) {
                builder.append("\\n\n");
            }
            // Flush the last part of the line.
            this.flushToken(inGroup, builder, -1);
            this.result.literals[this.index] = currentLine;
            this.result.groups[this.index] = this.currentTokens.toArray(new PatternToken[this.currentTokens.size()]);
        }

        if (this.result.dateFormat != null) {
            final DatePatternConverter c = new DatePatternConverter(this.result.dateFormat);
            c.toRegex();
            this.result.dateFormat = c.getNormalizedPattern();
            this.result.plainText = c.isUnambiguous();
        }
        else {
            this.result.plainText = false;
        }
        // Return result
        return result;
    }

    /**
     * Flushes the current builder.<br>
     * Inside a group, a new {@link LogColumn} token is added (unless the group
     * starts with '?', in which case it is kept as literal text); otherwise
     * the text is added as a literal part.
     * 
     * @param inGroup Flag telling whether the builder holds the contents of a
     *        group. An empty builder outside of a group is ignored.
     * @param builder Text collected since the last flush (cleared on return).
     * @param offset  Shift applied to the current {@link #position} to compute
     *        where the next group starts.
     */
    private void flushToken(final boolean inGroup, final StringBuilder builder, final int offset) {
        String pvc = builder.toString();
        final boolean isEmpty = builder.length() == 0;

        if (isEmpty && !inGroup) {
            return;
        }
        final boolean starWithQuestion = !isEmpty && pvc.charAt(0) == '?';
        if (inGroup && !starWithQuestion) {
            final LogColumn token = new LogColumn(pvc);
            token.startPos = (this.groupStart + 1);
            token.endPos = this.position;
            this.result.parts.add(token);
            this.currentTokens.add(token);
        }
        else {
            if (inGroup && starWithQuestion) {
                // Non-capturing group: strip "?:"; other special groups keep their parentheses.
                if (pvc.startsWith("?:")) {
                    pvc = pvc.substring(2);
                }
                else {
                    pvc = '(' + pvc + ')';
                }
            }
            this.result.parts.add(pvc);
        }
        this.groupStart = this.position + offset;
        builder.setLength(0);
    }

    /**
     * Parses the pattern of the given source and binds each group token to
     * the corresponding column of the given list (type, kind, key and value
     * setter).
     * 
     * @param source     Source providing the pattern.
     * @param labelTypes Columns bound to the group tokens, in pattern order.
     * 
     * @return Parsed result.
     * 
     * @throws RuntimeException If there are fewer columns than group tokens,
     *         if a column type is not supported, or if no pattern was parsed.
     * 
     * @see #parse(RegexLogParser)
     */
    public final synchronized ParsedPattern bindValues(final RegexLogParser source, final List<LogColumn> labelTypes) {
        final ParsedPattern good = this.parse(source);
        if ((good != null) && (good.groups != null)) {
            int core = 0;
            LogColumn token;
            int gi = -1;
            for (final PatternToken[] cGroup : good.groups) {
                int j = 0;
                gi++;
                for (final PatternToken pvc : cGroup) {
                    token = (LogColumn) pvc;
                    if (core >= labelTypes.size()) {
                        throw new RuntimeException("Invalid state: N.E.T");
                    }
                    else {
                        final LogColumn lb = labelTypes.get(core++);
                        final int type = lb.getType();
                        token.setIndex(type);
                        token.setKind(lb.getKind());
                        // 99 stands for a user-defined field
                        final String key = (type == 99) ? lb.getName() : LogEntry.FIELD_NAMES[type];
                        token.setKey(key);

                        final boolean isRaw = (type == LogLevel.MESSAGE.getLevel());
                        final FieldSetter setter;
                        if (type == LogLevel.LEVEL.getLevel()) {
                            good.hasUserFields = true;
                            setter = new LevelSetter();
                        }
                        else if (type == LogLevel.EMITTER.getLevel()) {
                            good.ignoreCase = true;
                            setter = new EmitterSetter();
                        }
                        else if (isRaw) {
                            setter = new RawAppender();
                        }
                        else if (type == LogLevel.THREAD.getLevel()) {
                            setter = new ThreadSetter();
                        }
                        else if (type == LogLevel.DATE.getLevel()) {
                            setter = new DateSetter();
                        }
                        else if (type == 99) {
                            final Class<?> fieldClass = ColumnKey.typeToClass(token.getKind());
                            good.fieldNames.add(key);
                            good.fieldTypes.add(fieldClass);
                            setter = FieldSetter.create(key, fieldClass);
                        }
                        else {
                            throw new RuntimeException("Invalid state: I.F");
                        }
                        token.setHandler(setter);

                        // Split the line around the raw group, unless it ends the line.
                        if (isRaw) {
                            final int start = token.startPos;
                            final int end = token.endPos;

                            final String tmp = good.literals[gi];
                            final boolean atEnd = end >= (tmp.length() - 1);
                            if (!atEnd) {
                                good.prefix = tmp.substring(0, end + 1);
                                good.suffix = tmp.substring(start);

                                good.alternatives[0] = new PatternToken[j + 1];
                                for (int k = 0; k < good.alternatives[0].length; k++) {
                                    good.alternatives[0][k] = cGroup[k];
                                }
                                good.alternatives[1] = new PatternToken[cGroup.length - j];
                                for (int k = 0; k < good.alternatives[1].length; k++) {
                                    good.alternatives[1][k] = cGroup[k + j];
                                }
                            }
                            else {
                                good.endsWithField = true;
                            }
                        }
                    }
                    j++;
                }
            }
            return good;
        }
        else {
            throw new RuntimeException("Invalid state: N.A.T");
        }
    }

}
