package unnamed;

import com.tortaria.logmx.business.LogEntry;

final class ThreadConverter extends FieldSetter {
	ThreadConverter(PatternParser2 parser) {
	}

	@Override
	public final void apply(LogEntry item, String part, StringBuilder b) {
		item.setThread(part.trim());
	}
}
