package unnamed;

import com.tortaria.logmx.business.LogEntry;

//key extractor returning the emitter of an entry
final class EmitterKeyExtractor implements TextExtractor
{
	EmitterKeyExtractor(ActivityStatisticsPanel p){}
	
	@Override
	public final String extract(LogEntry en) { return en.getEmitter(); }
}
