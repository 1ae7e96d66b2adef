/*
 * Stores the trimmed text part as the entry's level and leaves the builder untouched.
 */
package unnamed;

import com.tortaria.logmx.business.LogEntry;

final class LevelConverter extends FieldSetter {
	LevelConverter(Log4jPatternParser parser) {
	}

	@Override
	public final void apply(LogEntry item, String part, StringBuilder b) {
		item.setLevel(part.trim());
	}
}
