/*
 * A menu item whose icon switches to a rollover icon while the mouse is over it. Every constructor
 * ends in the three-argument one, and IconMenuItemMouseListener reads the two protected fields to
 * swap icons.
 */
package unnamed;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenuItem;

public final class IconChangeMenuItem
  extends JMenuItem
{
  protected Icon defaultIcon = null;
  protected Icon rolloverIcon = null;
  
  public IconChangeMenuItem(String paramString, Action paramAction)
  {
    this(paramAction);
    setText(paramString);
  }
  
  public IconChangeMenuItem(Action paramAction)
  {
    this(paramAction, -1, null);
  }
  
  public IconChangeMenuItem(Action paramAction, Icon paramIcon)
  {
    this(paramAction, -1, paramIcon);
  }
  
  public IconChangeMenuItem(Action paramAction, int paramInt, Icon paramIcon)
  {
    super(paramAction);
    
    // The default icon is the action's SmallIcon value, which is null if the action sets none;
    // mouseExited restores whatever is stored here.
    this.defaultIcon = ((Icon)paramAction.getValue("SmallIcon"));
    
    setMnemonic(paramInt);
    
    this.rolloverIcon = paramIcon;
    if (this.rolloverIcon != null) {
      addMouseListener(new IconMenuItemMouseListener(this));
    }
  }
}
