/*
 * Supplies the name of the log source a merged entry came from, for the Logfile column (level 6).
 * It uses the entry's position as an index into the source's parser list.
 */
package unnamed;

import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.business.PositionedFilter;
import com.tortaria.logmx.mgr.ParsingSource;

import java.util.List;

final class LogFieldExtractor implements Extractor {
    private ParsingSource logFile;

    LogFieldExtractor(LogFilter outer,final ParsingSource logFile) {
        this.logFile = logFile;
    }

    @Override
    public final Object extract(final LogEntry entry) {
        Object retVal = null;

        // Entries that are not PositionedFilter have no position, so the result stays null and
        // LogFilter treats it as a missing value.
        if (entry instanceof PositionedFilter) {
            int position = ((PositionedFilter) entry).position;
            final List<MergedLogEntry> parsers = logFile.getParsers();
            // A position out of range gives null rather than an exception: with two parsers,
            // positions 0 and 1 are valid and 2 gives null.
            if (position < 0 || position >= parsers.size()) {
                retVal = null;
            } else {
                MergedLogEntry logParser;
                if ((logParser = parsers.get(position)) == null) {
                    retVal = null;
                } else {
                    retVal = logParser.getName();
                }
            }
        }

        return retVal;
    }
}
