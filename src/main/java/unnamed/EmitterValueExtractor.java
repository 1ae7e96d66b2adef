/*
 * Supplies an entry's emitter, which LogFilter uses for the Emitter column (level 3).
 */
package unnamed;

import com.tortaria.logmx.business.LogEntry;

final class EmitterValueExtractor implements Extractor{
    EmitterValueExtractor(LogFilter outer){
        
    }
    @Override
    public final Object extract(final LogEntry entry) {
        return entry.getEmitter();
    }
}
