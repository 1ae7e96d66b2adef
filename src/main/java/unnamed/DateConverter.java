/*
 * Stores the trimmed text part as the entry's date and leaves the builder untouched.
 */
package unnamed;

import com.tortaria.logmx.business.LogEntry;

final class DateConverter extends FieldSetter {
	DateConverter(Log4jPatternParser parser) {
	}

	@Override
	public final void apply(LogEntry item, String part, StringBuilder b) {
		item.setDate(part.trim());
	}
}
