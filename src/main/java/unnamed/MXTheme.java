/*
 * A Metal theme with a blue primary palette, a gray secondary palette and one font for every text
 * category. setFont builds the plain and bold font resources from a single base font. Every text
 * getter returns the same plain resource, so one setFont call changes all text. The colors are
 * static and shared, and MXLookAndFeel and RolloverButton read them directly.
 */
package unnamed;

import java.awt.Font;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

public final class MXTheme
  extends DefaultMetalTheme
{
  private Font font = null;
  private FontUIResource controlFont = null;
  private FontUIResource boldFont = null;
  /**
   * Style 0 is Font.PLAIN; the size is 11 points.
   */
  public static final Font defaultFont = new Font("Verdana", 0, 11);
  
  public static final ColorUIResource primary1 = new ColorUIResource(125, 159, 185);
  public static final ColorUIResource primary2 = new ColorUIResource(163, 203, 234);
  /**
   * The same object as primary2, so both Metal roles draw in the same blue.
   */
  public static final ColorUIResource primary3 = primary2;
  public static final ColorUIResource secondary1 = new ColorUIResource(130, 130, 130);
  public static final ColorUIResource secondary2 = new ColorUIResource(180, 180, 180);
  public static final ColorUIResource secondary3 = new ColorUIResource(224, 224, 224);
  
  public MXTheme()
  {
    setFont(defaultFont);
  }
  
  /**
   * The constructor calls this too. A null font throws NullPointerException when the
   * FontUIResource is created, before any field other than font is updated.
   */
  public final void setFont(Font paramFont)
  {
    this.font = paramFont;
    this.controlFont = new FontUIResource(this.font);
    // Style 1 is Font.BOLD, and deriveFont keeps the base size, so the default gives Verdana 11
    // bold.
    this.boldFont = new FontUIResource(this.font.deriveFont(1));
  }
  
  public final FontUIResource getBoldFont()
  {
    return this.boldFont;
  }
  
  public final FontUIResource getControlTextFont()
  {
    return this.controlFont;
  }
  
  public final FontUIResource getMenuTextFont()
  {
    return this.controlFont;
  }
  
  public final FontUIResource getSystemTextFont()
  {
    return this.controlFont;
  }
  
  public final FontUIResource getSubTextFont()
  {
    return this.controlFont;
  }
  
  public final FontUIResource getUserTextFont()
  {
    return this.controlFont;
  }
  
  public final FontUIResource getWindowTitleFont()
  {
    return this.controlFont;
  }
  
  public final ColorUIResource getPrimary1()
  {
    return primary1;
  }
  
  public final ColorUIResource getPrimary2()
  {
    return primary2;
  }
  
  public final ColorUIResource getPrimary3()
  {
    return primary3;
  }
  
  public final ColorUIResource getSecondary1()
  {
    return secondary1;
  }
  
  public final ColorUIResource getSecondary2()
  {
    return secondary2;
  }
  
  public final ColorUIResource getSecondary3()
  {
    return secondary3;
  }
}
