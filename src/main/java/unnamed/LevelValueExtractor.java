/*
 * Supplies an entry's level, which LogFilter uses for level filters whose operator is neither 0
 * nor 1.
 */
package unnamed;

import com.tortaria.logmx.business.LogEntry;

final class LevelValueExtractor implements Extractor {

	LevelValueExtractor(LogFilter outer) {
	}

	@Override
	public final Object extract(final LogEntry entry) {
		return entry.getLevel();
	}
}
