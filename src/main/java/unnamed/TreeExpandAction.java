/*
 * Action for the tree-wide "Expand all" item. It expands the entire log tree through the menu's
 * controller, whatever node is selected.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

final class TreeExpandAction
  extends AbstractAction
{
  private ExpandCollapseMenu menu;

  TreeExpandAction(ExpandCollapseMenu expandCollapseMenu, String name, Icon icon)
  {
    super(name, icon);
    menu = expandCollapseMenu;
  }

  public final void actionPerformed(ActionEvent event) {
    menu.controller.expandAll();
  }
}
