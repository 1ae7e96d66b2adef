/*
 * Runs when OK is pressed: gathers the entries for the chosen scope and the ticked fields, takes
 * the target path from the active format's panel and asks before overwriting an existing file. It
 * then saves the choices into a new ExportSettings through each option panel. Last it wraps
 * everything in a ViewState, creates an ExportJob for the current tab and starts an ExportThread,
 * which waits on the shared ProgressState before running the job.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.DialogUtils;
import com.tortaria.logmx.util.PathUtils;
import com.tortaria.logmx.util.gui.ProgressMonitor;
import com.tortaria.logmx.util.gui.ProgressState;

final class ExportOkListener implements ActionListener
{
	private ExportDialog dialog;
	
	//========================================================================

	ExportOkListener(final ExportDialog dialog)
	{
		super();
		
		this.dialog = dialog;
	}

	//========================================================================
	
	@Override
	public final void actionPerformed(final ActionEvent event)
	{
		// Compute which log entries to export
		final List<LogEntry> logEntries;
		ExportFormat format;
		EntryScope entryScope;
		// The format comes from the active option panel, so it matches the panel whose card is
		// shown.
		format = this.dialog.activeOptions.getType();

		// Radios are tested in order and the first selected one decides; the ButtonGroup allows
		// only one.
		if (this.dialog.allEntriesRadio.isSelected())
		{
			logEntries = this.dialog.frame.getEntriesSnapshot();
			entryScope = EntryScope.ALL_ENTRIES;
		}
		else if (this.dialog.displayedEntriesRadio.isSelected())
		{
			logEntries = this.dialog.frame.getAllEntries();
			entryScope = EntryScope.DISPLAYED_ENTRIES;
		}
		else if (this.dialog.selectedEntriesRadio.isSelected())
		{
			logEntries = this.dialog.frame.getVisibleEntries();
			entryScope = EntryScope.SELECTED_ENTRIES;
		}
		else if (this.dialog.markedEntriesRadio.isSelected())
		{
			logEntries = this.dialog.frame.getCurrentTab().getMarks().getEntries();
			entryScope = EntryScope.MARKED_ENTRIES;
		}
		else if (this.dialog.foundEntriesRadio.isSelected())
		{
			final List<SearchHit> searchResults =
					SearchController.getInstance().getHits();
			
			logEntries = new ArrayList<LogEntry>(searchResults.size());
			
			// Only consecutive hits on the same entry id are collapsed: hit ids 5, 5, 7, 5 give
			// entries 5, 7, 5.
			int previousNumber = -1;
			
			// Keep one entry per line number
			for (SearchHit hit : searchResults)
			{
				LogEntry entry;
				if ((entry = hit.getEntry()).getId() != previousNumber)
				{
					previousNumber = entry.getId();
					logEntries.add(entry);
				}
			}

			entryScope = EntryScope.FOUND_ENTRIES;
		}
		else
		{
			// Empty data set to be safe
			System.err.println("ERROR in export()");
			// With no radio selected, nothing is exported and the saved scope falls back to
			// ALL_ENTRIES.
			logEntries = new ArrayList<LogEntry>();
			entryScope = EntryScope.ALL_ENTRIES;
		}

		// Compute which fields to export
		final List<ColumnKey> fields = new ArrayList<ColumnKey>();
		// Fields keep checkbox order, not the order in which they were ticked.
		for (int index = 0; index < this.dialog.fieldCheckBoxes.length; index++)
		{
			if (this.dialog.fieldCheckBoxes[index].isSelected())
				fields.add(this.dialog.fieldCheckBoxes[index].getSourceAction());
		}

		// Compute full file path
		String filePath;

		// TAB export writes no file, so its path is null and the overwrite check and directory
		// memory below are skipped; any other unmatched format uses logmxOptions' path.
		if (format == ExportFormat.CSV)
			filePath = this.dialog.csvOptions.getFilePath();
		else if (format == ExportFormat.XML)
			filePath = this.dialog.xmlOptions.getFilePath();
		else if (format == ExportFormat.HTML)
			filePath = this.dialog.htmlOptions.getFilePath();
		else if (format == ExportFormat.JSON)
			filePath = this.dialog.jsonOptions.getFilePath();
		else if (format == ExportFormat.TAB)
			filePath = null;
		else
			filePath = this.dialog.logmxOptions.getFilePath();
		
		if (filePath != null)
		{
			// Prompt before replacing an existing file, unless appending to it.
			final File file = new java.io.File(filePath);
			// The question is skipped when the panel's append option is on. Any answer other than
			// 0 returns before settings are saved or anything is exported.
			if (!this.dialog.activeOptions.isAppendSelected() &&
					file.exists())
			{
				if (DialogUtils.askWarning("File \"" + PathUtils.canonicalPath(file) + "\" already exists.\n" +
						"Do you want to overwrite it?", dialog) != 0)
					return;
			}
			
		    // Remember parent directory of this file, unless it's the
			// same as the source file directory
			final String dir = file.getParent();
		    // Only a directory that differs from the source directory is remembered;
		    // resolveExportPath then prefers it for bare file names. Example: a source in /logs
		    // and an export to /tmp/x.csv store /tmp.
		    if (!AppUtils.areStringsEqual(dir, this.dialog.currentSourceDirectory()))
		    	AppConfig.lastCustomExportDir = dir;
		}
		
		// Save settings to be restored at next session
		final ExportSettings exportSettings = new ExportSettings(format, entryScope, fields);
		
		// Each option panel writes its own part into exportSettings before the job is built from
		// it.
		LogFileExportPanel.resetSettings();
		this.dialog.tabOptions.saveSettings(exportSettings);
		this.dialog.csvOptions.saveSettings(exportSettings);
		this.dialog.xmlOptions.saveDateFormat(exportSettings);
		this.dialog.htmlOptions.saveSettings(exportSettings);
		this.dialog.jsonOptions.saveSettings(exportSettings);

		// Build and display progress monitor
		final ProgressState monitor = new ProgressState();
		// monitor is shared with ExportThread, which waits on it before running the job.
		final ProgressMonitor progressDialog = new ProgressMonitor(dialog, "Exporting...", true, monitor);
		
		// Prepare export job
		final ViewState exportState = new ViewState(logEntries, filePath, exportSettings, progressDialog);
		ExportJob job = ExportJob.create(exportState, this.dialog.frame.getCurrentTab());

		// Run the export in a background thread
		new ExportThread(
			dialog,
			"LogMX_Export",
			monitor,
			job,
			progressDialog,
			format,
			filePath).start();
	}
}
