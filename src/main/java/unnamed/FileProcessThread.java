/*
 * Runs an alert's actions on its own thread for one log entry and file path, then records the
 * outcome in the alerts history window. On success it bumps the processed counter and records
 * status 1 with no message. On any exception it records status 2 with the exception's message or
 * description, then prints the stack trace.
 */
package unnamed;

import java.util.logging.Level;

import com.tortaria.logmx.business.Alert;
import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.util.AppUtils;

final class FileProcessThread extends Thread {
  private Alert		entry;
  private ViewModel	job;
  private LogEntry context;

  FileProcessThread(
      String name,
      Alert entry,
      ViewModel job,
      LogEntry context ) {
    super( name );

    this.entry = entry;
    this.job = job;
    this.context = context;
  }

  @Override
  public final void
      run() {

    // Checking the level first avoids building the message string when fine logging is off.
    if ( AlertProcessor.logger.isLoggable( Level.FINE ) ) {
      AlertProcessor.logger.fine( "process " + entry.actionFlags );
    }
    AlertsWindow alertsHist =
        AlertsWindow.getInstance();
    // The counter belongs to the job's refresh panel, so each job counts its own processed alerts.
    AlertCounterPanel counterPanel = job.getRefreshPanel().getEntryCounter();

    try {
      AlertProcessor.runAlertActions( entry, context,
          job.getPath() );
      counterPanel.incrementProcessed();
      alertsHist.addAlert( job, entry,
          context,
          1, null );
    } catch ( ActionException ae ) {
      String msg = ae.getMessage();
      // ActionException supplies its own message, while other exceptions are turned into text by
      // describeException.
      alertsHist.addAlert( job, entry,
          context,
          2, msg );
      ae.printStackTrace();
    } catch ( Exception e ) {
      String msg = AppUtils.describeException( e );
      alertsHist.addAlert( job, entry,
          context,
          2, msg );
      e.printStackTrace();
    }
  }
}
