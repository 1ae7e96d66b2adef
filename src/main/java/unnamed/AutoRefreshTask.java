package unnamed;

/**
 *  Task to reload a log
 */
final class AutoRefreshTask implements Runnable
{
	/**
	 * The log to reload
	 */
	private ViewModel log;

	private MainWindow owner;

	/**
	 * Constructor
	 *
	 * @param log The log to reload
	 */
	AutoRefreshTask(MainWindow owner, ViewModel log)
	{
		this.owner = owner;
		this.log = log;
	}

	/*
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run()
	{
		try
		{
			owner.fileController.setAutoRefreshEnabled(log, true);
		}
		catch (Exception e)
		{
			com.tortaria.logmx.util.AppUtils.showUpgradeMessage(
					MainWindow.getInstance(), "Auto-refresh feature unavailable for these logs in this Evaluation Version.");
		}
	}
}
