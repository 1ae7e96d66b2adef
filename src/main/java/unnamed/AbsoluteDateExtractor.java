/*
 * Gets an entry's absolute date through the filter's single parser, for date filters when no
 * per-entry parser source is available. If no date can be obtained, filtering stops with an error
 * the user can read.
 */
package unnamed;

import com.tortaria.logmx.business.LogEntry;

final class AbsoluteDateExtractor implements Extractor {
    private LogFilter outer;

    AbsoluteDateExtractor(final LogFilter outer) {
        this.outer = outer;
    }

    @Override
    public final Object extract(final LogEntry entry) throws FilterException {
        Object retVal = null;
        try {
            // Any exception from the parser is handled the same way as a null result, so both
            // reach the error below.
            retVal = outer.parser.getAbsoluteEntryDate(entry);
        } catch (final Exception e) {
            // Do nothing (means that date was not found)
        }
        // LogFilter.filterList catches this exception, shows its message on the event thread and
        // leaves the entry list unchanged.
        if (retVal == null) {
            throw new FilterException(new StringBuilder(100).append(
                    "Unable to use date filter since this file format\n").append("(").append(
                    outer.parser.getDescriptionForUser()).append(")").append(
                    "\ndoesn't handle absolute timestamps.").toString());
        }

        return retVal;
    }
}
