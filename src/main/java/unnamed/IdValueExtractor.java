/*
 * Supplies an entry's numeric id, which LogFilter uses when the id filter has an integer value.
 */
package unnamed;

import com.tortaria.logmx.business.LogEntry;

final class IdValueExtractor implements Extractor {

    IdValueExtractor(LogFilter outer) {
    }

    @Override
    public final Object extract(final LogEntry entry) {
        return entry.getId();
    }
}
