package unnamed;

import com.tortaria.logmx.business.LogEntry;

final class DateConverter extends FieldSetter {
	DateConverter(PatternParser2 parser) {
	}

	@Override
	public final void apply(LogEntry item, String part, StringBuilder b) {
		item.setDate(part.trim());
	}
}
