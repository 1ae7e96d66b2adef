/*
 * Supplies an entry's stored date, which LogFilter uses for the Date column (level 1).
 */
package unnamed;

import com.tortaria.logmx.business.LogEntry;

final class DateValueExtractor implements Extractor {
	DateValueExtractor(LogFilter outer){}
    @Override
    public final Object extract(final LogEntry entry) {
        return entry.getDate();
    }
}
