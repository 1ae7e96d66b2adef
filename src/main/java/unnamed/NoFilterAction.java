/*
 * Action behind the "No filter" radio item. It sets level index 0 on the selected node, which is
 * the slot rebuildLevelMenu gives this item. Like the level listeners, it does nothing while
 * updateVisibility is syncing the radio selection.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.tortaria.logmx.business.PackageNode;

final class NoFilterAction
  extends AbstractAction
{
  private PackageTreeMenu menu;

  NoFilterAction(PackageTreeMenu treeMenu, String name)
  {
    super(name);
    menu = treeMenu;
  }

  public final void actionPerformed(ActionEvent event) {
    PackageNode localPackageNode;
    if ((menu.selectionEnabled) && ((localPackageNode = menu.getSelectedNode()) != null))
    {
      menu.controller.getOwner().getFileController();
      Application.setLevelIndex(localPackageNode, 0);
    }
  }
}
