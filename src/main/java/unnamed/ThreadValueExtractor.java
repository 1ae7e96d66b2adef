/*
 * Supplies an entry's thread, which LogFilter uses for the Thread column (level 2).
 */
package unnamed;

import com.tortaria.logmx.business.LogEntry;

final class ThreadValueExtractor implements Extractor {
    ThreadValueExtractor(LogFilter outer){
        
    }
    @Override
    public final Object extract(final LogEntry entry) {
        return entry.getThread();
    }
}
