/*
 * Background thread that shows a loading banner for one file and copies the load monitor's
 * progress into the window's indicator until the load stops.
 */
package unnamed;

final class LoadingThread extends Thread
{
	private MainWindow owner;
	private String fileName;

	LoadingThread(MainWindow owner, String threadName, String fileName)
	{
		super(threadName);
		this.owner     = owner;
		this.fileName  = fileName;
	}

	@Override
	public final void run()
	{
		owner.statusBar.setBannerText("Loading " + fileName + "...");
		while (true)
		{
			synchronized (MainWindow.loadLock)
			{
				// The check and the progress read share loadLock, and the thread ends as soon as
				// the monitor reports that it is not running.
				if (!owner.loadMonitor.isRunning())
				{
					return;
				}
				owner.loadingIndicator.setProgress(owner.loadMonitor.getProgress());
			}
			try
			{
				// Polls every 100 ms; an interrupt during the sleep also ends the thread.
				Thread.sleep(100);
			}
			catch (InterruptedException e)
			{
				return;
			}
		}
	}
}
