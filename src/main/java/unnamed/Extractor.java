package unnamed;

import com.tortaria.logmx.business.LogEntry;

/**
 * The {@code Extractor} interface provides a data extraction callback for a given {@code LogEntry}.</br>
 */
public interface Extractor {
    /**
     * Retrieves a value from the input {@code LogEntry}.<br>
     * @param logEntry - The {@code LogEntry} used to retrieve the value.
     * @return The value.
     * @throws FilterException - If retrieving the value fails.
     */
    Object extract(LogEntry logEntry) throws FilterException;
}
