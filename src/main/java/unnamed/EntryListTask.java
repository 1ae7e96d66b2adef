/*
 * Abstract Runnable base holding selected and all log entries, an error list and an error count.
 */
package unnamed;

import com.tortaria.logmx.business.LogEntry;

import java.util.List;

abstract class EntryListTask implements Runnable
{
	public List<LogEntry> selectedEntries = null;
	public List<LogEntry> allEntries = null;
	public List<String> errors = null;
	int errorCount = 0;
}
