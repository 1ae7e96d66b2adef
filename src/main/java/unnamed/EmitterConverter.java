/*
 * Stores the trimmed text part as the entry's emitter and leaves the builder untouched.
 */
package unnamed;

import com.tortaria.logmx.business.LogEntry;

final class EmitterConverter extends FieldSetter {
	EmitterConverter(Log4jPatternParser parser) {
	}

	@Override
	public final void apply(LogEntry item, String part, StringBuilder b) {
		item.setEmitter(part.trim());
	}
}
