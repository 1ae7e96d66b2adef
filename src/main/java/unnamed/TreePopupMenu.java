/*
 * Context menu for the bookmark tree with expand-all and collapse-all items, expand listed first.
 * Each item's normal icon comes from a rollover button that UiHelper builds for the given name,
 * and that button's hover icon is passed to the menu item. Both actions receive the menu and the
 * tree.
 */
package unnamed;

import com.tortaria.logmx.util.gui.EscapeClosingPopupMenu;

/**
 * This menu is shown when a user clicks somewhere inside a tree
 */
final class TreePopupMenu extends EscapeClosingPopupMenu {
	final BookmarkTree tree;


	public TreePopupMenu(BookmarkTree tree) {
		this.tree = tree;

		final RolloverButton toolbarExpandButton = UiHelper.createItemPair("expand_all");
		final RolloverButton toolbarCollapseButton = UiHelper.createItemPair("collapse_all");

		final BookmarkExpandAllAction expandAction = new BookmarkExpandAllAction(this, "Expand all", toolbarExpandButton.getIcon(), tree);
		final BookmarkCollapseAllAction collapseAction = new BookmarkCollapseAllAction(this, "Collapse all", toolbarCollapseButton.getIcon(), tree);

		final IconChangeMenuItem collapseAllItem = new IconChangeMenuItem(collapseAction, toolbarCollapseButton.getHoverIcon());
		final IconChangeMenuItem expandAllItem = new IconChangeMenuItem(expandAction, toolbarExpandButton.getHoverIcon());

		add(expandAllItem);
		add(collapseAllItem);
	}

}
