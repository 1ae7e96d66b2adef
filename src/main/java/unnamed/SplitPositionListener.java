package unnamed;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Detects user-made changes in the position of the vertical split, that is, when it is used by the user.
 * Disables the toolbar buttons used to control the position of this split.
 */
final class SplitPositionListener implements PropertyChangeListener
{
	private MainWindow owner;

	/**
	 * Only constructor
	 */
	SplitPositionListener(MainWindow owner)
	{
		this.owner = owner;
	}

	/*
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	@Override
	public final void propertyChange(final PropertyChangeEvent event)
	{
		this.owner.sidebarList.setPreferredSize(new Dimension(this.owner.sidebarList.getMinimumSize().width, this.owner.listHeight));
		if (owner.toolBar.isScrollingRight())
		{
			// Buttons
			final int location = owner.outerSplit.getDividerLocation();
			final int absoluteValue = (int) Math.abs((float) location);
			if (absoluteValue > 4)
			{
				owner.toolBar.resetScrolling();
			}
		}
	}
}
