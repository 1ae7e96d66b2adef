/*
 * Listener for one level-group radio item in the "Filter by log level" submenu. It applies that
 * item's level-group index to the selected node through the static Application.setLevelIndex.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.tortaria.logmx.business.PackageNode;

final class LevelFilterListener implements ActionListener
{
  /**
   * This is the position of the item's group in LogLevels.getLevelGroups(), as assigned by
   * rebuildLevelMenu.
   */
  private int levelIndex;
  private PackageTreeMenu menu;

  LevelFilterListener(PackageTreeMenu treeMenu, int index)
  {
    menu = treeMenu;
    levelIndex = index;
  }

  public final void actionPerformed(ActionEvent event) {
    PackageNode localPackageNode;
    // selectionEnabled is false while updateVisibility selects a radio item in code. That keeps a
    // programmatic selection from rewriting the node's filter.
    if ((menu.selectionEnabled) && ((localPackageNode = menu.getSelectedNode()) != null))
    {
      menu.controller.getOwner().getFileController();
      Application.setLevelIndex(localPackageNode, levelIndex);
    }
  }
}
