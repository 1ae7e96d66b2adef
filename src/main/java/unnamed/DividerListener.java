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
		if (owner.toolBar.isDetailButtonSelected() || owner.toolBar.isSidebarButtonSelected())
		{
			final int location = owner.innerSplit.getDividerLocation();
			final int maxLocation = owner.innerSplit.getMaximumDividerLocation();
			if (location <= maxLocation)
			{
				owner.toolBar.resetSplitButtons();
			}
		}
		if (owner.detailPanel.isHidden())
		{
			int location = owner.innerSplit.getDividerLocation();
			if (location > 5)
			{
				owner.detailPanel.setHidden(false);
			}
		}
	}
}
