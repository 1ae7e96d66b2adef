/*
 * Swaps an IconChangeMenuItem's icon on hover: entering sets its rollover icon and leaving
 * restores its default icon, both read from the item's protected fields.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class IconMenuItemMouseListener
  extends MouseAdapter
{
  private IconChangeMenuItem menuItem;
  
  IconMenuItemMouseListener(IconChangeMenuItem paramIconChangeMenuItem)
  {
    this.menuItem = paramIconChangeMenuItem;
  }
  
  public final void mouseEntered(MouseEvent paramMouseEvent)
  {
    this.menuItem.setIcon(this.menuItem.rolloverIcon);
  }
  
  public final void mouseExited(MouseEvent paramMouseEvent)
  {
    this.menuItem.setIcon(this.menuItem.defaultIcon);
  }
}
