/*
 * A Metal scroll arrow button that paints as usual, then draws two gradients over it: white fading
 * out on one half and light gray fading in on the other. Directions 3 and 7 (SwingConstants EAST
 * and WEST) split the button into top and bottom halves; other directions split it into left and
 * right halves.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.plaf.metal.MetalScrollButton;

public final class ScrollArrowButton
  extends MetalScrollButton
{
  public ScrollArrowButton(int paramInt1, int paramInt2, boolean paramBoolean)
  {
    super(paramInt1, paramInt2, paramBoolean);
  }
  
  public final void paint(Graphics paramGraphics)
  {
    super.paint(paramGraphics);
    int i = getWidth();
    int j = getHeight();
    
    boolean bool = (getDirection() == 3) || (getDirection() == 7);
    
    Object firstHalf;
    Object secondHalf;
    if (bool)
    {
      // EAST loses 2 pixels of width and WEST loses 1. For example, a 15-pixel EAST button gives
      // halves 13 pixels wide, starting at x=1.
      i -= getDirection() == 3 ? 2 : 1;
      firstHalf = new Rectangle(1, 1, i, j / 2);
      secondHalf = new Rectangle(1, j / 2, i, j / 2 + 1);
    }
    else
    {
      // Only SOUTH, direction 5, loses 2 pixels of height.
      j -= getDirection() == 5 ? 2 : 0;
      firstHalf = new Rectangle(1, 1, i / 2, j);
      secondHalf = new Rectangle(i / 2, 1, i / 2 + 1, j);
    }
    MXLookAndFeel.paintGradient(paramGraphics, MXLookAndFeel.white, MXLookAndFeel.transparentWhite, (Rectangle)firstHalf, bool);
    MXLookAndFeel.paintGradient(paramGraphics, MXLookAndFeel.transparentLightGray, MXLookAndFeel.lightGray, (Rectangle)secondHalf, bool);
  }
}
