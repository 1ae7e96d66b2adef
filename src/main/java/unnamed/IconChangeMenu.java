/*
 * A menu that shows one icon normally and a second icon while it is selected, through an
 * IconMenuListener that reads the two protected fields.
 */
package unnamed;

import javax.swing.Icon;
import javax.swing.JMenu;

public class IconChangeMenu
  extends JMenu
{
  protected Icon defaultIcon = null;
  
  protected Icon selectedIcon = null;
  
  public IconChangeMenu(String paramString, Icon paramIcon1, Icon paramIcon2)
  {
    super(paramString);
    
    setIcon(paramIcon1);
    
    this.defaultIcon = paramIcon1;
    this.selectedIcon = paramIcon2;
    // With no selected icon no listener is added, so the menu keeps its first icon.
    if (this.selectedIcon != null) {
      addMenuListener(new IconMenuListener(this));
    }
  }
}
