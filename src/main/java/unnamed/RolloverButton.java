/*
 * An icon button that looks flat until the mouse is over it, then shows a border and a tinted
 * background, and a darker tint while pressed. RolloverButtonMouseListener and
 * RolloverButtonMotionListener call showRollover and restoreNormal and set the package-visible
 * hovered and pressed flags. The forced flag keeps the rollover look on: mouse exit and focus loss
 * leave it alone until setForced(false). The public border and color constants are also used by
 * MXToggleButton.
 */
package unnamed;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicButtonUI;

public final class RolloverButton
  extends JButton
  implements FocusListener, ChangeListener
{
  private static LineBorder lineBorder = new LineBorder(MXTheme.primary1, 1);
  public static final EmptyBorder innerBorder = new EmptyBorder(2, 2, 2, 2);
  /**
   * A 1-pixel line plus 2 pixels of padding gives 3-pixel insets, the same as normalBorder, so
   * changing borders does not move the icon.
   */
  public static final CompoundBorder rolloverBorder = new CompoundBorder(lineBorder, innerBorder);
  
  public static final EmptyBorder normalBorder = new EmptyBorder(3, 3, 3, 3);
  public static final Color rolloverBackground = new Color(192, 219, 240);
  public static final Color pressedBackground = new Color(175, 210, 237);
  
  private Icon rolloverIcon = null;
  private Icon defaultIcon = null;
  
  boolean hovered = false;
  boolean pressed = false;
  boolean forced = false;
  
  public RolloverButton(String paramString1, String paramString2)
  {
    // Creates both icons with ImageIcon from the two given paths.
    this(new ImageIcon(paramString1), new ImageIcon(paramString2));
  }
  
  public RolloverButton(Icon paramIcon1, Icon paramIcon2)
  {
    super(paramIcon1);
    
    setRolloverIcon(paramIcon2);
    
    setFocusPainted(false);
    
    addChangeListener(this);
    addFocusListener(this);
    
    addMouseListener(new RolloverButtonMouseListener(this));
    addMouseMotionListener(new RolloverButtonMotionListener(this));
    
    this.defaultIcon = getIcon();
    // Both icons are cached because showRollover and restoreNormal change the icon through
    // setIcon, which replaces the value getIcon returns.
    this.rolloverIcon = getRolloverIcon();
    
    restoreNormal();
  }
  
  /**
   * Always installs BasicButtonUI instead of the look-and-feel button UI.
   */
  public final void updateUI()
  {
    setUI(new BasicButtonUI());
  }
  
  /**
   * Any model change during a press puts the default icon back, so the rollover icon is not shown
   * while the button is held down.
   */
  public final void stateChanged(ChangeEvent paramChangeEvent)
  {
    if (this.pressed) {
      setIcon(this.defaultIcon);
    }
  }
  
  public final void focusGained(FocusEvent paramFocusEvent) {}
  
  /**
   * Clears the hover look and the pressed flag when focus leaves, unless the rollover look is
   * forced.
   */
  public final void focusLost(FocusEvent paramFocusEvent)
  {
    if (!this.forced)
    {
      restoreNormal();
      this.pressed = false;
    }
  }
  
  public final void restoreNormal()
  {
    this.hovered = false;
    setBorder(normalBorder);
    setOpaque(false);
    setIcon(this.defaultIcon);
  }
  
  /**
   * A disabled button keeps its current look.
   */
  public final void showRollover()
  {
    if (!isEnabled()) {
      return;
    }
    this.hovered = true;
    setBorder(rolloverBorder);
    setOpaque(true);
    setBackground(rolloverBackground);
    setIcon(this.rolloverIcon);
  }
  
  /**
   * Forcing on shows the rollover look at once. Forcing off goes straight back to the normal look,
   * even if the pointer is still over the button.
   */
  public final void setForced(boolean paramBoolean)
  {
    if (paramBoolean == true)
    {
      this.forced = true;
      showRollover();
    }
    else
    {
      this.forced = false;
      restoreNormal();
    }
  }
  
  public final void setAction(Action paramAction)
  {
    super.setAction(paramAction);
    setText("");
  }
  
  public final Icon getHoverIcon()
  {
    return this.rolloverIcon;
  }
}
