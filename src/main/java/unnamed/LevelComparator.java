package unnamed;

import java.util.Comparator;

import com.tortaria.logmx.business.LogLevel;

/**
 * LevelComparator used for sorting a list of LogLevel entries based
 * on their level (descending) and then by name (ascending).
 */
final class LevelComparator implements Comparator<LogLevel> {

	LevelComparator(LevelColorChooser levelColorChooser) {
		
	}

	@Override
	public final int compare(LogLevel level1, LogLevel level2) {
		LogLevel l = level1;
		
		if (level1.level == level2.level) {
			return l.name.compareTo(level2.name);
		}
		return level2.level - l.level;
	}
}
