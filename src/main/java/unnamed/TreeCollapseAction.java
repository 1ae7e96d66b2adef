/*
 * Action for the tree-wide "Collapse all" item. It collapses the entire log tree through the
 * menu's controller and does not look at any selected node.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

final class TreeCollapseAction
  extends AbstractAction
{
  private ExpandCollapseMenu menu;

  TreeCollapseAction(ExpandCollapseMenu expandCollapseMenu, String name, Icon icon)
  {
    super(name, icon);
    menu = expandCollapseMenu;
  }

  public final void actionPerformed(ActionEvent event) {
    menu.controller.collapseAll();
  }
}
