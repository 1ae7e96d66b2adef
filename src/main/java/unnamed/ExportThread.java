/*
 * Background thread that runs one ExportJob and reports its outcome. It first blocks on the
 * ProgressState until its opened flag is set, then executes the job and closes the progress
 * dialog. Tab exports just hide the owner dialog; file exports show a success choice or info
 * message on OK, a warning on ABORTED, and nothing further on ERROR.
 */
package unnamed;

import java.io.File;

import com.tortaria.logmx.LogMXMain;
import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.DialogUtils;
import com.tortaria.logmx.util.gui.ProgressMonitor;
import com.tortaria.logmx.util.gui.ProgressState;

final class ExportThread extends Thread
{
	private ProgressState monitor;

	private ExportJob job;
	
	private ProgressMonitor progressDialog;
	
	private ExportFormat format;
	
	private String filePath;
	
	private ExportDialog owner;

	//========================================================================
	
	ExportThread(final ExportDialog owner,
			final String name,
			final ProgressState monitor,
			final ExportJob job,
			final ProgressMonitor progressDialog,
			final ExportFormat format,
			final String filePath)
	{
		super(name);

		this.owner = owner;
		this.monitor = monitor;
		this.job = job;
		this.progressDialog = progressDialog;
		this.format = format;
		this.filePath = filePath;
	}

	//========================================================================

	/**
	 * Entry point for this thread class.
	 */
	@Override
	public final void run()
	{
		// Stays ERROR if execute throws ValidationException, so that case shows no result message
		// after the upgrade notice, though tab export still hides the dialog.
		RunResult jobResult = RunResult.ERROR;

		try
		{
			// The opened check and the wait hold the monitor's lock, so a notify sent after the
			// check cannot be missed. If interrupted, the stack trace is printed and the job runs
			// anyway.
			synchronized (monitor)
			{
				if (!monitor.opened)
				{
					try
					{
						monitor.wait();
					}
					catch (final InterruptedException e)
					{
						e.printStackTrace();
					}
				}
			}

			jobResult = job.execute();

			// Close progress dialog when done
			progressDialog.close();
		}
		catch (final ValidationException e)
		{
			progressDialog.close();
			
			AppUtils.showUpgradeMessage(owner);
		}

		// Export to tab has no result message
		if (format == ExportFormat.TAB)
		{
			// Exit immediately
			this.owner.setVisible(false);
			// Reached for every tab result, whether OK, ABORTED or ERROR.
			return;
		}

		final ExportDialog exportDialog = owner;
		if (jobResult == RunResult.OK)
		{
			exportDialog.setVisible(false);
				
			final String msg = "File \"" + this.filePath + "\" successfully written.";

			// In console mode a plain info message replaces the three-choice dialog.
			if (!LogMXMain.getInstance().isConsoleMode())
			{
				final String[] options = new String[3];
				options[0] = "OK";
				options[1] = "Open file";
				options[2] = "Open file location";
				
				// The returned index picks the action: 1 opens the file, 2 shows it in the file
				// browser, anything else does nothing. Open file is passed as the default choice.
				int openFile = DialogUtils.showOptions(
					msg,
					exportDialog,
					options,
					options[1]);
		
				try
				{
					// Open the file?
					if (openFile == 1)
					{
						AppUtils.openFile(new File(this.filePath), exportDialog, true);
					}
					else if (openFile == 2)
					{
						AppUtils.showInFileBrowser(new File(this.filePath), exportDialog);
					}
				}
				catch (Exception e)
				{
					// A failure to open is printed and shown as an error; the export itself has
					// already succeeded.
					e.printStackTrace();
					final String errorMsg = "Error while opening exported file:\n\n" +
							AppUtils.describeException(e);
		
					DialogUtils.showError(errorMsg, exportDialog);
				}
			}
			else
				DialogUtils.showInfo(msg, exportDialog);
		}
		else if (jobResult == RunResult.ABORTED)
			DialogUtils.showWarning("Export aborted, file \"" + this.filePath + "\" partially written.", exportDialog);
	}
} // End class
