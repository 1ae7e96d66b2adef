/*
 * Menu item labelled with a tab's title; its listener selects that tab by id on the toolbar when
 * the item is clicked.
 */
package unnamed;

import javax.swing.JMenuItem;

final class WindowItem extends JMenuItem {

	/** Parent. */
	final WindowMenu owner;

	public WindowItem(WindowMenu owner, ViewModel tab) {

		super(tab.getTitle());
		this.owner = owner;

		this.addActionListener(new WindowItemListener(this, owner, tab));
	}

}
