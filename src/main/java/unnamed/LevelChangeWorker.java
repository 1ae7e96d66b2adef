package unnamed;

import javax.swing.SwingUtilities;

final class LevelChangeWorker extends Thread
{
	/**
	 * The log to apply the level change to
	 */
	final ViewModel log;

	/**
	 * The new selection of levels
	 */
	private boolean[] levels;

	final LevelChangeListener listener;

	/**
	 * The constructor
	 * @param listener
	 * @param threadName
	 * @param log
	 * @param levels
	 */
	LevelChangeWorker(LevelChangeListener listener, String threadName, ViewModel log, boolean[] levels)
	{
		super(threadName);
		this.listener = listener;
		this.log     = log;
		this.levels  = levels;
	}

	/*
	 * @see java.lang.Thread#run()
	 */
	@Override
	public final void run()
	{
		synchronized (MainWindow.uiLock)
		{
			try
			{
				this.listener.owner.sidebarList.setEnabled(false);
				this.listener.owner.setCursor(com.tortaria.logmx.util.gui.GuiUtils.WAIT_CURSOR);
				log.setLevels(this.levels);
				this.listener.owner.refreshTab(log, false, false);
				SwingUtilities.invokeLater(new LevelChangeFinisher(this));
			}
			catch (final Throwable t)
			{
				t.printStackTrace();
			}

			this.listener.owner.setCursor(com.tortaria.logmx.util.gui.GuiUtils.DEFAULT_CURSOR);
			this.listener.owner.sidebarList.setEnabled(true);
		}
	}
}
