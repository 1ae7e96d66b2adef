/*
 * Shows the rollover look on a mouse move while the button's hovered flag is false. For example,
 * after focus loss calls restoreNormal with the pointer still inside, the next move brings the
 * rollover look back.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class RolloverButtonMotionListener
  extends MouseMotionAdapter
{
  private RolloverButton button;
  
  RolloverButtonMotionListener(RolloverButton paramRolloverButton)
  {
    this.button = paramRolloverButton;
  }
  
  public final void mouseMoved(MouseEvent paramMouseEvent)
  {
    if (!this.button.hovered) {
      this.button.showRollover();
    }
  }
}
