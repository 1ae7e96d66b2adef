/*
 * Package tree popup action: given a selected node, it calls the menu controller's selectNode with
 * that node and false; otherwise it does nothing.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import com.tortaria.logmx.business.PackageNode;

final class TreeShowOnlyPackageAction
  extends AbstractAction
{
  private PackageTreeMenu menu;

  TreeShowOnlyPackageAction(PackageTreeMenu treeMenu, String name, Icon icon)
  {
    super(name, icon);
    menu = treeMenu;
  }

  public final void actionPerformed(ActionEvent event) {
    PackageNode localPackageNode;
    if ((localPackageNode = menu.getSelectedNode()) != null)
      menu.controller.selectNode(localPackageNode, false);
  }
}
