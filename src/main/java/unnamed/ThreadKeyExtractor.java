package unnamed;

import com.tortaria.logmx.business.LogEntry;

//key extractor returning the thread of an entry
final class ThreadKeyExtractor implements TextExtractor
{
	ThreadKeyExtractor(ActivityStatisticsPanel p){}
	
	@Override
	public final String extract(LogEntry en) { return en.getThread(); }

}
