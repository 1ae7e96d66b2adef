package unnamed;

import com.tortaria.logmx.business.LogEntry;

final class LevelConverter extends FieldSetter {
	LevelConverter(PatternParser2 parser) {
	}

	@Override
	public final void apply(LogEntry item, String part, StringBuilder b) {
		item.setLevel(part.trim());
	}
}
