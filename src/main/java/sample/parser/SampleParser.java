package sample.parser;

import com.tortaria.logmx.business.ParsedEntry;
import com.tortaria.logmx.mgr.LogFileParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Example of a user-written parser, in its plainest form.
 * <p>
 * It reads log files whose entries start with a line such as:
 * <pre>
 * 2011-03-09 14:02:27,145 INFO [main] com.example.MyClass - Application started
 * </pre>
 * (date, level, thread between brackets, emitter, " - ", message). Any other line is
 * appended to the message of the current entry (such as stack traces).
 * <p>
 * To use your own parser, compile it against the program's classes, put it on the class
 * path and add it in Options &gt; Parsers &gt; "Java class Parser".
 */
public class SampleParser extends LogFileParser {

    /** Pattern of the first line of an entry */
    private static final Pattern ENTRY_BEGIN_PATTERN = Pattern.compile(
            "^(\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2},\\d{3}) (\\S+) \\[(.*?)\\] (\\S+) - (.*)$");

    /** Format of the entry dates */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS");

    /** Entry being read (its message may go on over the next lines) */
    private ParsedEntry entry = null;

    /** Message of the entry being read */
    private StringBuilder message = null;

    /**
     * Reads one line of the file; <code>null</code> tells that the end of the file is reached.
     */
    @Override
    protected void parseLine(String line) throws Exception {
        if (line == null) {
            return;
        }

        Matcher matcher = ENTRY_BEGIN_PATTERN.matcher(line);
        if (matcher.matches()) {
            // First line of a new entry
            entry = createNewEntry();
            entry.setDate(matcher.group(1));
            entry.setLevel(matcher.group(2));
            entry.setThread(matcher.group(3));
            entry.setEmitter(matcher.group(4));
            message = new StringBuilder(matcher.group(5));
            entry.setMessage(message.toString());
            addEntry(entry);
        } else if (entry != null) {
            // Next line of the current entry's message
            message.append('\n').append(line);
            entry.setMessage(message.toString());
        }
    }

    @Override
    public String getParserName() {
        return "Sample parser";
    }

    @Override
    public String getSupportedFileType() {
        return "Sample log files";
    }

    /**
     * The dates of this format are full dates, so the relative date is the absolute one.
     */
    @Override
    public Date getRelativeEntryDate(ParsedEntry pEntry) throws Exception {
        return getAbsoluteEntryDate(pEntry);
    }

    @Override
    public Date getAbsoluteEntryDate(ParsedEntry pEntry) throws Exception {
        // SimpleDateFormat is not thread-safe
        synchronized (dateFormat) {
            return dateFormat.parse(pEntry.getDate());
        }
    }
}
