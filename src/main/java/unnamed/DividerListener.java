/*
 * Watches the inner split divider and undoes two states when it moves. Toolbar scrolling is reset,
 * and the details panel leaves its maximized state once the divider is dragged far enough.
 */
package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class DividerListener implements PropertyChangeListener
{
	private MainWindow owner;

	/**
	 * Only constructor
	 */
	DividerListener(MainWindow owner)
	{
		this.owner = owner;
	}

	/*
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	@Override
	public final void propertyChange(final PropertyChangeEvent event)
	{
		if (owner.toolBar.isScrollingLeft() || owner.toolBar.isScrollingRight())
		{
			final int location = owner.innerSplit.getDividerLocation();
			final int maxLocation = owner.innerSplit.getMaximumDividerLocation();
			// Example: with a maximum of 400, any location up to 400 resets scrolling.
			if (location <= maxLocation)
			{
				owner.toolBar.resetScrolling();
			}
		}
		if (owner.detailPanel.isDetailsMaximized())
		{
			int location = owner.innerSplit.getDividerLocation();
			// A location of 6 or more ends the maximized state; 0 to 5 keep it.
			if (location > 5)
			{
				owner.detailPanel.setDetailsMaximized(false);
			}
		}
	}
}
