/*
 * Context menu for one node of the log tree. It offers visibility filters, a per-node log-level
 * filter, expand and collapse of the node, and jumps to the node's first or last entry. Each item
 * wraps a small action class that calls back into getSelectedNode and then into the tree
 * controller or the owner's file controller. Before showing the menu, the owner is expected to
 * call updateVisibility, which hides items that do not fit a package or an emitter and marks the
 * node's current level filter. rebuildLevelMenu regenerates the level radio items from
 * LogLevels.getLevelGroups(), so it has to be called again to reflect a changed list of level
 * groups.
 */
package unnamed;

import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.tree.TreePath;

import com.tortaria.logmx.business.LevelGroup;
import com.tortaria.logmx.business.LogLevels;
import com.tortaria.logmx.business.PackageNode;
import com.tortaria.logmx.util.gui.EscapeClosingPopupMenu;

public final class PackageTreeMenu
  extends EscapeClosingPopupMenu {
  /**
   * This is the tree the actions work on. Through getOwner it also leads to the edit menu and the
   * file controller.
   */
  LogTree controller = null;

  /**
   * Each RolloverButton only carries a normal and a hover icon built from one key, and none of
   * them is added to the menu.
   */
  public RolloverButton hidePack;
  private RolloverButton showPackExceptChildren;
  public RolloverButton hideEmitter;
  public RolloverButton hideOtherPacks;
  public RolloverButton hideOtherEmitters;
  public RolloverButton hidePackAndChildren;
  public RolloverButton showPackAndChildren;
  private RolloverButton emitterLevelFiltering;
  private RolloverButton expandAll;
  private RolloverButton collapseAll;

  private IconChangeMenuItem hidePackExceptChildrenItem;
  private IconChangeMenuItem showPackExceptChildrenItem;
  private IconChangeMenuItem showOnlyPackageItem;
  private IconChangeMenuItem hideOtherEmittersItem;
  private IconChangeMenuItem showOnlyPackageAndChildrenItem;

  private IconChangeMenuItem expandAllItem;
  private IconChangeMenuItem collapseAllItem;
  private IconChangeMenuItem goToFirstEntryItem;
  private IconChangeMenuItem goToLastEntryItem;
  /**
   * Created once and reused. Every rebuildLevelMenu adds it to the new ButtonGroup, places it at
   * the end of the submenu and stores it in levelItems[0].
   */
  private JRadioButtonMenuItem noFilterItem = null;
  private ButtonGroup levelGroup = null;

  /**
   * updateVisibility sets this to false around its programmatic radio selection.
   * LevelFilterListener and NoFilterAction act only while it is true.
   */
  boolean selectionEnabled = true;
  private IconChangeMenu filterByLevelMenu = null;
  /**
   * Indexed by level-group index: slot 0 holds noFilterItem, and slot i holds the radio item for
   * group i.
   */
  private JRadioButtonMenuItem[] levelItems = null;
  /**
   * These two separators are shown and hidden by updateVisibility. The separator before the level
   * submenu comes from addSeparator and is never hidden.
   */
  private JPopupMenu.Separator separator1 = null;
  private JPopupMenu.Separator separator2 = null;

  public PackageTreeMenu(final LogTree tree) {
    controller = tree;

    hidePack = UiHelper.createItemPair("hide_pack");
    showPackExceptChildren = UiHelper.createItemPair("show_pack_except_children");
    hidePackAndChildren = UiHelper.createItemPair("hide_pack_and_children");
    showPackAndChildren = UiHelper.createItemPair("show_pack_and_children");
    hideOtherPacks = UiHelper.createItemPair("hide_other_packs");
    hideOtherEmitters = UiHelper.createItemPair("hide_other_emitters");
    hideEmitter = UiHelper.createItemPair("hide_emitter");
    emitterLevelFiltering = UiHelper.createItemPair("emitter_level_filtering");

    expandAll = UiHelper.createItemPair("expand_all");
    collapseAll = UiHelper.createItemPair("collapse_all");

    // The edit menu's go-to-entry action supplies the small and large icons for both navigation
    // items.
    MenuAction menuAction = controller.getOwner().getEditMenu().getGoToEntryAction();
    // The second argument of buildActionLabel is the shortcut hint shown after the label. A null
    // hint, as for "Go to last entry", gives the bare label.
    ExpandAllAction localExpandAllAction = new ExpandAllAction(this, buildActionLabel("Expand all", "Shift"), expandAll.getIcon());
    CollapseAllAction localCollapseAllAction = new CollapseAllAction(this, buildActionLabel("Collapse all", "Shift"), collapseAll.getIcon());
    HidePackExceptChildrenAction localHidePackExceptChildrenAction = new HidePackExceptChildrenAction(this, buildActionLabel("Hide package except children", "Ctrl"), hidePack.getIcon());
    ShowPackExceptChildrenAction localShowPackExceptChildrenAction = new ShowPackExceptChildrenAction(this, buildActionLabel("Show package except children", "Ctrl"), showPackExceptChildren.getIcon());

    TreeShowOnlyPackageAction localShowOnlyPackageAction = new TreeShowOnlyPackageAction(this, buildActionLabel("Show only package", "Ctrl+Shift"), hideOtherPacks.getIcon());
    ShowOnlyPackageAndChildrenAction localShowOnlyPackageAndChildrenAction = new ShowOnlyPackageAndChildrenAction(this, buildActionLabel("Show only package and children", null), showPackAndChildren.getIcon());
    TreeHideOtherEmittersAction localHideOtherEmittersAction2 = new TreeHideOtherEmittersAction(this, buildActionLabel("Hide other emitters", "Ctrl+Shift"), hideOtherEmitters.getIcon());

    // This label is plain text and not built by buildActionLabel, because the item carries no
    // hint.
    NoFilterAction localNoFilterAction = new NoFilterAction(this, "No filter (include all levels)");
    GoToFirstEntryAction localGoToFirstEntryAction = new GoToFirstEntryAction(this, buildActionLabel("Go to first entry", "double-click"), menuAction.getSmallIcon());
    GoToLastEntryAction localGoToLastEntryAction = new GoToLastEntryAction(this, buildActionLabel("Go to last entry", null), menuAction.getSmallIcon());

    hidePackExceptChildrenItem = new IconChangeMenuItem(localHidePackExceptChildrenAction, hidePack.getHoverIcon());
    showPackExceptChildrenItem = new IconChangeMenuItem(localShowPackExceptChildrenAction, showPackExceptChildren.getHoverIcon());
    showOnlyPackageItem = new IconChangeMenuItem(localShowOnlyPackageAction, hideOtherPacks.getHoverIcon());
    hideOtherEmittersItem = new IconChangeMenuItem(localHideOtherEmittersAction2, hideOtherEmitters.getHoverIcon());
    showOnlyPackageAndChildrenItem = new IconChangeMenuItem(localShowOnlyPackageAndChildrenAction, showPackAndChildren.getHoverIcon());

    // It is a radio item rather than an IconChangeMenuItem so that it can join the level
    // ButtonGroup.
    noFilterItem = new JRadioButtonMenuItem(localNoFilterAction);

    expandAllItem = new IconChangeMenuItem(localExpandAllAction, expandAll.getHoverIcon());
    collapseAllItem = new IconChangeMenuItem(localCollapseAllAction, collapseAll.getHoverIcon());
    goToFirstEntryItem = new IconChangeMenuItem(localGoToFirstEntryAction, menuAction.getIcon());
    goToLastEntryItem = new IconChangeMenuItem(localGoToLastEntryAction, menuAction.getIcon());

    separator1 = new JPopupMenu.Separator();
    separator2 = new JPopupMenu.Separator();

    filterByLevelMenu = new IconChangeMenu("Filter by log level...", emitterLevelFiltering.getIcon(), emitterLevelFiltering.getHoverIcon());
    // Must run after noFilterItem and filterByLevelMenu exist, because it adds the first to the
    // second.
    rebuildLevelMenu();

    // Menu order is: visibility items, a separator, the level submenu, expand and collapse between
    // separators, then navigation.
    add(showOnlyPackageItem);
    add(showOnlyPackageAndChildrenItem);
    add(hidePackExceptChildrenItem);
    add(showPackExceptChildrenItem);
    add(hideOtherEmittersItem);

    addSeparator();

    add(filterByLevelMenu);
    add(separator1);
    add(expandAllItem);
    add(collapseAllItem);
    add(separator2);
    add(goToFirstEntryItem);
    add(goToLastEntryItem);
  }

  /**
   * Uses only the first selected row. It maps that row to a path and returns the path's last
   * component as a PackageNode, or null if the row has no path. Every action in this menu relies
   * on it.
   */
  final PackageNode getSelectedNode() {
    int i = controller.getSelectionRows()[0];
    TreePath localTreePath;
    if ((localTreePath = controller.getPathForRow(i)) != null) {
      return (PackageNode) localTreePath.getLastPathComponent();
    }
    return null;
  }

  /**
   * Wraps the label in HTML so Swing renders an optional hint after four non-breaking spaces, in
   * small gray italics. For example, ("Expand all", "Shift") shows "Expand all" followed by a
   * faint "(Shift)".
   */
  private static String buildActionLabel(String label, String key) {
    String str1 = "";
    if (key != null) {
      str1 = new StringBuilder("&nbsp;&nbsp;&nbsp;&nbsp;<FONT color=\"#808080\" size=\"-2\"><I>(").append(key).append(")</I></FONT>").toString();
    }
    return new StringBuilder("<HTML>").append(label).append(str1).append("</HTML>").toString();
  }

  /**
   * Package-only items show when isEmitter is false. isPackShown picks exactly one of the hide or
   * show "except children" items. Expand, collapse and their separator also need a non-leaf node,
   * and "Hide other emitters" shows only for emitters. For example, an emitter gets just that item
   * among the filters, plus the level submenu and both navigation items, which are never hidden
   * here.
   */
  public final void updateVisibility(boolean isEmitter, boolean isPackShown, boolean isLeaf, int levelIndex) {
    boolean isPackage = !isEmitter;
    showOnlyPackageItem.setVisible(isPackage);
    showOnlyPackageAndChildrenItem.setVisible(isPackage);
    hidePackExceptChildrenItem.setVisible((isPackage) && (isPackShown));
    showPackExceptChildrenItem.setVisible((isPackage) && (!isPackShown));

    expandAllItem.setVisible((isPackage) && (!isLeaf));
    collapseAllItem.setVisible((isPackage) && (!isLeaf));
    separator1.setVisible((isPackage) && (!isLeaf));

    hideOtherEmittersItem.setVisible(isEmitter);

    // Selecting the radio item programmatically must not trigger the level filter
    selectionEnabled = false;
    // An index outside 0 to levelItems.length - 1 leaves the previous radio selection unchanged.
    if ((levelIndex >= 0) && (levelIndex < levelItems.length)) {
      JRadioButtonMenuItem localJRadioButtonMenuItem = levelItems[levelIndex];
      localJRadioButtonMenuItem.setSelected(true);
    }
    selectionEnabled = true;
  }

  /**
   * Rebuilds the submenu from the current level groups. The loop runs from the last index down to
   * 1, so groups appear in descending index order, and group 0 gets no item of its own: its slot
   * goes to noFilterItem after a separator. With four groups, the submenu lists groups 3, 2 and 1,
   * a separator, then "No filter".
   */
  public final void rebuildLevelMenu() {
    filterByLevelMenu.removeAll();
    // A fresh ButtonGroup stops radio items from an earlier build from sharing selection with the
    // new ones.
    levelGroup = new ButtonGroup();
    levelGroup.add(noFilterItem);
    List<LevelGroup> list = LogLevels.getLevelGroups();
    levelItems = new JRadioButtonMenuItem[list.size()];
    for (int i = list.size() - 1; i > 0; i--) {
      LevelGroup localLevelGroup = list.get(i);
      String str1 = localLevelGroup.joinNames(10);
      JRadioButtonMenuItem localJRadioButtonMenuItem = new JRadioButtonMenuItem(str1);
      // Each listener keeps its own index i, so a click applies exactly that group.
      localJRadioButtonMenuItem.addActionListener(new LevelFilterListener(this, i));
      filterByLevelMenu.add(localJRadioButtonMenuItem);
      levelGroup.add(localJRadioButtonMenuItem);
      levelItems[i] = localJRadioButtonMenuItem;
    }
    filterByLevelMenu.addSeparator();
    filterByLevelMenu.add(noFilterItem);
    levelItems[0] = noFilterItem;
  }
}
