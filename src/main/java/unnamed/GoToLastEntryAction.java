/*
 * Action that asks the file controller to move focus to the last entry of the selected tree node.
 * It passes the node's path and whether the node is an emitter.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import com.tortaria.logmx.business.PackageNode;

final class GoToLastEntryAction extends AbstractAction
{
  private PackageTreeMenu menu;

  GoToLastEntryAction(PackageTreeMenu treeMenu, String name, Icon icon)
  {
    super(name, icon);
    menu = treeMenu;
  }

  public final void actionPerformed(ActionEvent event) {
    PackageNode localPackageNode;
    if ((localPackageNode = menu.getSelectedNode()) != null)
    {
      // It is built the same way as GoToFirstEntryAction. Only the controller method it calls
      // differs.
      String str = PackageNode.pathOf(localPackageNode);
      boolean emitter = localPackageNode.isEmitter();

      // The file controller is looked up through the tree's owner each time the action fires.
      Application localRecordsPage1 = menu.controller.getOwner().getFileController();
      localRecordsPage1.focusLastByEmitter(str, emitter);
    }
  }
}
