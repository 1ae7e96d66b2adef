package unnamed;

import java.awt.event.ItemEvent;

import javax.swing.JComponent;

// Gives the focus to the source component of an item event
final class FocusRequester implements Runnable
{
  private ItemEvent ie;

  FocusRequester(ProxyRadioListener listener, final ItemEvent ie)
  {
    this.ie = ie;
  }

  @Override
  public final void run()
  {
    ((JComponent) this.ie.getSource()).requestFocusInWindow();
  }
}
