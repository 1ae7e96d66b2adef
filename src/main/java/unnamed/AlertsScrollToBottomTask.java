/*
 * Runnable that scrolls an AlertsWindow to its bottom by setting its scroll bar to the bar's
 * maximum value.
 */
package unnamed;

final class AlertsScrollToBottomTask implements Runnable
{
  private AlertsWindow window = null;

  AlertsScrollToBottomTask(AlertsWindow window)
  {
    this.window = window;
  }

  @Override
  public final void run()
  {
    window.scrollBar.setValue(window.scrollBar.getMaximum());
  }
}
