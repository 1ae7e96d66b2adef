/*
 * Final step of opening an alert's entry: it asks the task's main window file controller to focus
 * that entry.
 */
package unnamed;

final class OpenEntryRunner implements Runnable
{
  private OpenEntryTask task = null;

  OpenEntryRunner(OpenEntryTask task)
  {
    this.task = task;
  }

  @Override
  public final void run()
  {
    task.fileView.getFileController().focusEntry(task.entry, null, null, true, false, true);
  }
}
