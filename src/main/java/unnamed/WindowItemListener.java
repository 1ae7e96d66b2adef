package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class WindowItemListener implements ActionListener {

	/** Tab bound with the item. */
	private ViewModel tab = null;

	/** Owner menu item. */
	private WindowItem menuItem;

	/**
	 * Constructor.
	 *
	 * @param menuItem
	 *            owner menu item
	 * @param windowMenu
	 *            window menu
	 * @param tab
	 *            tab bound with the item
	 */
	WindowItemListener(WindowItem menuItem, WindowMenu windowMenu, ViewModel tab) {

		this.menuItem = menuItem;
		this.tab = tab;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		// Activate selected tab
		menuItem.owner.menuAction.getToolBar().selectById(tab.getId());
	}

}
