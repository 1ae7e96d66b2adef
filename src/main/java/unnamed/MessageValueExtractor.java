/*
 * Supplies an entry's message text, which LogFilter uses for the Message column (level 5).
 */
package unnamed;

import com.tortaria.logmx.business.LogEntry;

final class MessageValueExtractor implements Extractor{
    MessageValueExtractor(LogFilter outer){
        
    }
    @Override
    public final Object extract(final LogEntry entry) {
        return entry.getMessage();
    }
}
