/*
 * Border for the total counter label that draws a single vertical line at its left edge, in the
 * owning panel's darkColor, to separate it from the processed count.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

final class CounterBorder implements Border
{
  private AlertCounterPanel owner = null;

  CounterBorder(AlertCounterPanel owner)
  {
    this.owner = owner;
  }

  @Override
  public final Insets getBorderInsets(Component c)
  {
    // The two pixels on the left and right match the processed label's EmptyBorder, so both
    // bottom-row labels get the same padding.
    return new Insets(0, 2, 0, 2);
  }

  @Override
  public final boolean isBorderOpaque()
  {
    return true;
  }

  @Override
  public final void paintBorder(Component c, Graphics g, int x, int y, int w, int h)
  {
    // Save color
    Color oldColor = g.getColor();
    g.setColor(owner.darkColor);

    // Draw border
    g.drawLine(0, 0, 0, h);

    // Restore color
    g.setColor(oldColor);
  }
}
