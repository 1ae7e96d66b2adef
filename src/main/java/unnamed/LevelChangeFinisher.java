package unnamed;

final class LevelChangeFinisher implements Runnable
{
	private LevelChangeWorker worker;

	LevelChangeFinisher(LevelChangeWorker worker)
	{
		this.worker = worker;
	}

	/*
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run()
	{
		// Refresh the view once the new levels are applied
		this.worker.log.getTableModel().fireTableDataChanged();
		this.worker.listener.owner.fileController.repaintLater(this.worker.log, false);
	}
}
