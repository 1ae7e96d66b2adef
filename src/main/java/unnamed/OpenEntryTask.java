/*
 * Holds the main window and the entry to focus. When run, it queues an OpenEntryRunner with
 * invokeLater, so the focus happens only after the events already waiting in the queue.
 */
package unnamed;

import javax.swing.SwingUtilities;

import com.tortaria.logmx.business.LogEntry;

final class OpenEntryTask implements Runnable
{
  final MainWindow fileView;
  final LogEntry entry;

  OpenEntryTask(AlertsWindow window, MainWindow fileView, LogEntry entry)
  {
    super();
    this.fileView = fileView;
    this.entry = entry;
  }

  @Override
  public final void run()
  {
    SwingUtilities.invokeLater(new OpenEntryRunner(this));
  }
}
