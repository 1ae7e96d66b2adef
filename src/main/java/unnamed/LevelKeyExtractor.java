package unnamed;

import com.tortaria.logmx.business.LogEntry;

//key extractor returning the log level of an entry
final class LevelKeyExtractor implements TextExtractor
{
	LevelKeyExtractor(ActivityStatisticsPanel p){}
	
	@Override
	public final String extract(LogEntry en) { return en.getLevel(); }

}
