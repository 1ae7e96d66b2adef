/*
 * Progress listener that feeds parsed entries to a ConsoleExporter. onUpdate stores the entry list
 * and view settings in the exporter, setPercent exports another entry once at least 20 are held,
 * and complete finishes the export. After finishing, it appends a separator entry with no level
 * whenever the exporter counted any entries.
 */
package unnamed;

import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.business.LogLevels;
import com.tortaria.logmx.mgr.LogFileParser;
import com.tortaria.logmx.mgr.ParsingProgress;

import java.util.List;

public final class LogParseCallback extends ParsingProgress {
	private ConsoleExporter exporter=null;
	
	public LogParseCallback(ConsoleExporter exp, int progress) {
		super(progress);
		this.exporter=exp;
	}
	
	@Override
	public final void onUpdate(final List<LogEntry> list,
	    final LogFileParser parser, ViewModel settings) {
		exporter.entries=list;
		exporter.exportSettings=settings;
		// The exported columns are rebuilt from the fields of the file only with --allfields;
		// otherwise the configured columns stay.
		if (exporter.app.allFields)
			exporter.exportOptions.columns=
			        Application.userFieldsOf(exporter.exportSettings, parser);
	}
	
	@Override
	public final void setPercent(int percent) {
		super.setPercent(percent);
		final int logSize=exporter.entries.size();
		// With fewer than 20 entries held, a progress tick exports nothing; for example, 19
		// entries wait, while 20 trigger one export.
		if (logSize >= 20) {
			exporter.exportNextEntry();
		}
	}
	
	@Override
	public final void complete() {
		super.complete();
		exporter.exportEntriesExceptLast();
		if (exporter.entryCount > 0) {
			// The separator is added after exportEntriesExceptLast, with emitter "N/A" and the no-level
			// object.
			final LogEntry sep=new LogEntry();
			sep.setEmitter("N/A");
			sep.setLevel("<NO_LEVEL>");
			sep.setMarker(LogLevels.getNoLevel());
			exporter.entries.add(sep);
		}
	}
}
