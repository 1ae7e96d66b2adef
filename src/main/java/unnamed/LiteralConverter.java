/*
 * Appends the part verbatim, without trimming, to the builder and leaves the log entry unchanged.
 */
package unnamed;

import com.tortaria.logmx.business.LogEntry;

final class LiteralConverter extends FieldSetter {
	LiteralConverter(Log4jPatternParser parser) {
	}

	@Override
	public final void apply(LogEntry item, String part, StringBuilder b) {
		b.append(part);
	}
}
