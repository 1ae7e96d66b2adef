/*
 * Sets a RolloverButton's look from mouse events. Entering shows the rollover look, and leaving
 * restores the normal look unless the button is forced. A left-button press shows the pressed tint
 * and sets the pressed flag, and a left-button release inside the button shows the rollover look
 * again.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class RolloverButtonMouseListener
  extends MouseAdapter
{
  private RolloverButton button;
  
  RolloverButtonMouseListener(RolloverButton paramRolloverButton)
  {
    this.button = paramRolloverButton;
  }
  
  public final void mouseEntered(MouseEvent paramMouseEvent)
  {
    this.button.showRollover();
  }
  
  public final void mouseExited(MouseEvent paramMouseEvent)
  {
    if (!this.button.forced) {
      this.button.restoreNormal();
    }
  }
  
  public final void mousePressed(MouseEvent paramMouseEvent)
  {
    // 0x10 is InputEvent.BUTTON1_MASK, so only left-button presses have an effect.
    if ((paramMouseEvent.getModifiers() & 0x10) != 0)
    {
      if (!this.button.isEnabled()) {
        return;
      }
      this.button.setBorder(RolloverButton.rolloverBorder);
      this.button.setOpaque(true);
      this.button.setBackground(RolloverButton.pressedBackground);
      this.button.pressed = true;
    }
  }
  
  public final void mouseReleased(MouseEvent paramMouseEvent)
  {
    if (((paramMouseEvent.getModifiers() & 0x10) != 0) && (this.button.pressed))
    {
      this.button.pressed = false;
      // The coordinates are relative to the button. Only a release within 0..width and 0..height,
      // edges included, brings back the rollover look.
      if ((paramMouseEvent.getX() >= 0) && (paramMouseEvent.getY() >= 0) && (paramMouseEvent.getX() <= this.button.getWidth()) && (paramMouseEvent.getY() <= this.button.getHeight())) {
        this.button.showRollover();
      }
    }
  }
}
