/*
 * Button whose preferred and maximum sizes are both pinned to the shared BasePanel button size, so
 * layouts cannot stretch it.
 */
package unnamed;

import java.awt.Dimension;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

public final class FixedSizeButton extends JButton
{
  public FixedSizeButton(Icon icon)
  {
    super(icon);
  }

  public FixedSizeButton(Action action)
  {
    super(action);
  }

  @Override
  public final Dimension getMaximumSize()
  {
    // The shared Dimension itself is returned, not a copy.
    return BasePanel.buttonSize;
  }

  @Override
  public final Dimension getPreferredSize()
  {
    return BasePanel.buttonSize;
  }
}
