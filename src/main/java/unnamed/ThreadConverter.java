/*
 * Stores the trimmed text part as the entry's thread and leaves the builder untouched.
 */
package unnamed;

import com.tortaria.logmx.business.LogEntry;

final class ThreadConverter extends FieldSetter {
	ThreadConverter(Log4jPatternParser parser) {
	}

	@Override
	public final void apply(LogEntry item, String part, StringBuilder b) {
		item.setThread(part.trim());
	}
}
