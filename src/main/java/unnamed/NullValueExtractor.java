/*
 * Always yields null. LogFilter uses it for the Logfile column when no ParsingSource is available.
 */
package unnamed;

import com.tortaria.logmx.business.LogEntry;

final class NullValueExtractor implements Extractor {

	NullValueExtractor(LogFilter outer) {
	}

	@Override
	public final Object extract(final LogEntry entry) {
		return null;
	}
}
