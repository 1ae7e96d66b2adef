/*
 * Gets an entry's absolute date from the parser that produced it, for date filters over a
 * ParsingSource. Positioned entries use their own parser and other entries fall back to the
 * filter's parser. A missing date stops filtering with a FilterException naming the parser's
 * format.
 */
package unnamed;

import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.business.PositionedFilter;
import com.tortaria.logmx.mgr.LogFileParser;
import com.tortaria.logmx.mgr.ParsingSource;

final class ParsedDateExtractor implements Extractor {
    private ParsingSource logFile;
    private LogFilter outer;

    ParsedDateExtractor(final LogFilter outer, final ParsingSource logFile) {
        this.outer = outer;
        this.logFile = logFile;
    }

    @Override
    public final Object extract(final LogEntry entry) throws FilterException {
        MergedLogEntry mergedParser=null;
        LogFileParser parser=null;

        // Positioned entries are looked up in the source, so each one is read with its own format.
        if (entry instanceof PositionedFilter) {
            final PositionedFilter filter = (PositionedFilter) entry;
            mergedParser=logFile.getParser(filter);
            parser = mergedParser.getParser();
        } else
            parser = outer.parser;

        Object retVal = null;
        try {
            // Any exception counts as a missing date, just like a null result.
            retVal = parser.getAbsoluteEntryDate(entry);
        } catch (final Exception e) {
            // Do nothing (means that date was not found)
        }
        if (retVal == null) {
            // The message names the format that failed; filterList shows it and leaves the entries
            // unchanged.
            throw new FilterException(new StringBuilder(100).append(
                    "Unable to use date filter on this file since this log entry format\n")
                    .append("(").append(parser.getDescriptionForUser()).append(")").append(
                            "\ndoesn't handle absolute timestamps.").toString());
        }

        return retVal;
    }
}
