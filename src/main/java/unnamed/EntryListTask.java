package unnamed;

import com.tortaria.logmx.business.LogEntry;

import java.util.List;

abstract class EntryListTask implements Runnable
{
	public List<LogEntry> selectedEntries = null;
	public List<LogEntry> allEntries = null;
	public List<String> names = null;
	int mode = 0;
}
