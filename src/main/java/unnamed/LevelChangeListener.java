package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Applies a change of the selected levels in a new separate Thread.
 */
final class LevelChangeListener implements ChangeListener
{
	final MainWindow owner;

	/**
	 * Only constructor
	 */
	LevelChangeListener(MainWindow owner)
	{
		this.owner = owner;
	}

	/*
	 * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
	 */
	@Override
	public final void stateChanged(final ChangeEvent event)
	{
		final ViewModel log = this.owner.currentTab;
		final boolean[] newLevels = this.owner.sidebarList.getSelectionStates();
		// Compare with old selection
		if (!LevelFilterPanel.areStatesEqual(newLevels, log.getLevels()))
		{
			new LevelChangeWorker(this, "LogMX_LevelChanged", log, newLevels).start();
		}
	}
}
