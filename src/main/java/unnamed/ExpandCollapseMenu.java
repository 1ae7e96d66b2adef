/*
 * Popup menu with two items that expand or collapse the whole log tree, whatever node is selected.
 * Each item shows the normal icon of an icon pair made by UiHelper.createItemPair and switches to
 * that pair's hover icon. The item actions reach the tree through the package-visible controller
 * field.
 */
package unnamed;

import com.tortaria.logmx.util.gui.EscapeClosingPopupMenu;

public final class ExpandCollapseMenu
        extends EscapeClosingPopupMenu {
    /**
     * Read by TreeExpandAction and TreeCollapseAction, which call expandAll or collapseAll on it.
     */
    LogTree controller = null;
    private RolloverButton expandAll;
    private RolloverButton collapseAll;
    private IconChangeMenuItem expandAllItem;
    private IconChangeMenuItem collapseAllItem;

    public ExpandCollapseMenu(final LogTree tree) {
        controller = tree;

        // These buttons are used here only as holders for the normal and hover icons. They are
        // never added to the menu.
        expandAll = UiHelper.createItemPair("expand_all");
        collapseAll = UiHelper.createItemPair("collapse_all");

        TreeExpandAction treeExpandAction = new TreeExpandAction(this, "Expand all", expandAll.getIcon());
        TreeCollapseAction treeCollapseAction = new TreeCollapseAction(this, "Collapse all", collapseAll.getIcon());

        expandAllItem = new IconChangeMenuItem(treeExpandAction, expandAll.getHoverIcon());
        collapseAllItem = new IconChangeMenuItem(treeCollapseAction, collapseAll.getHoverIcon());

        add(expandAllItem);
        add(collapseAllItem);
    }
}
