/*
 * Text pane kept at least 1600 pixels wide. setSize, getSize and getPreferredSize each raise any
 * smaller width to 1600. Because it does not track the viewport width, long alert lines scroll
 * horizontally rather than being wrapped to the viewport.
 */
package unnamed;

import java.awt.Dimension;

import javax.swing.JTextPane;

final class WideTextPane extends JTextPane
{
  WideTextPane(AlertsWindow window)
  {
    super();
  }
   @Override
  public final void setSize(Dimension d)
  {
    if (d.width < 1600)
    {
      d.width = 1600;
    }
    super.setSize(d);
  }
  @Override
  public final Dimension getPreferredSize()
  {
    Dimension dim = super.getPreferredSize();
    if(dim.width<1600)
      dim.width=1600;
    return dim;
  }
  @Override
  public final Dimension getSize()
  {
    Dimension dim = super.getSize();
    if(dim.width<1600)
      dim.width=1600;
    return dim;
  }
  @Override
  public final boolean getScrollableTracksViewportWidth()
  {
    return false;
  }
}
