package unnamed;

import com.tortaria.logmx.business.LogEntry;

/**
 * Extracts a text value from a log entry.
 */
interface TextExtractor {

	/**
	 * Returns the text value of the entry.
	 * @param entry entry to process.
	 * @return the text value.
	 */
	String extract(LogEntry entry);
}
