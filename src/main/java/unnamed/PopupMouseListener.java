/*
 * Mouse listener that shows the window's auxPanel popup at the click point, positioned relative to
 * the search options label.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PopupMouseListener extends MouseAdapter
{
	private MainWindow owner;

	/**
	 * Only constructor
	 */
	PopupMouseListener(MainWindow owner)
	{
		super();
		this.owner = owner;
	}

	/*
	 * @see java.awt.event.MouseAdapter#mouseClicked(java.awt.event.MouseEvent)
	 */
	@Override
	public final void mouseClicked(MouseEvent event)
	{
		// The event's coordinates are used as coordinates inside searchOptionsLabel, whatever
		// component the listener is attached to.
		this.owner.auxPanel.show(owner.searchOptionsLabel, event.getX(), event.getY());
	}
}
