/*
 * Supplies an entry's marker, which LogFilter uses for level filters with operator 0 or 1.
 */
package unnamed;

import com.tortaria.logmx.business.LogEntry;

final class RawValueExtractor implements Extractor {

	RawValueExtractor(LogFilter outer) {
	}

	@Override
	public final Object extract(final LogEntry entry) {
		return entry.getMarker();
	}
}
