/*
 * Swaps an IconChangeMenu's icon as the menu opens and closes: selection shows its selected icon
 * and deselection its default icon. Cancel leaves the current icon unchanged.
 */
package unnamed;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

final class IconMenuListener
  implements MenuListener
{
  private IconChangeMenu menu;
  
  IconMenuListener(IconChangeMenu paramIconChangeMenu)
  {
    this.menu = paramIconChangeMenu;
  }
  
  public final void menuSelected(MenuEvent paramMenuEvent)
  {
    this.menu.setIcon(this.menu.selectedIcon);
  }
  
  public final void menuDeselected(MenuEvent paramMenuEvent)
  {
    this.menu.setIcon(this.menu.defaultIcon);
  }
  
  public final void menuCanceled(MenuEvent paramMenuEvent) {}
}
