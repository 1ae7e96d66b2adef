/*
 * Supplies an entry's id as decimal text, so 42 becomes "42", for id filters that have no integer
 * value.
 */
package unnamed;

import com.tortaria.logmx.business.LogEntry;

final class IdStringExtractor implements Extractor {

    IdStringExtractor(LogFilter outer) {
    }

    @Override
    public final Object extract(final LogEntry entry) {
        return Integer.toString(entry.getId());
    }
}
