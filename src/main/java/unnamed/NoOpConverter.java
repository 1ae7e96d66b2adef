/*
 * Ignores the part, the entry and the builder, so the matched text is simply discarded.
 */
package unnamed;

import com.tortaria.logmx.business.LogEntry;

final class NoOpConverter extends FieldSetter {
	NoOpConverter(Log4jPatternParser parser) {
	}

	@Override
	public final void apply(LogEntry item, String part, StringBuilder b) {
		// No operation
	}
}
