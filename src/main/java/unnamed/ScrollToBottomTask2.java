package unnamed;

final class ScrollToBottomTask2 implements Runnable
{
  private AlertsWindow window = null;

  ScrollToBottomTask2(AlertsWindow window)
  {
    this.window = window;
  }

  @Override
  public final void run()
  {
    window.scrollBar.setValue(window.scrollBar.getMaximum());
  }
}
