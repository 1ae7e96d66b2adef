package unnamed;

/**
 * Class used to perform the parsing test. It is passed to {@link GuiUtils#toDocumentListener(Runnable)} to update the
 * parsing result each time something changes in the Logs sample field.
 */
final class ParseTestRunner implements Runnable
{
	/** The panel in which the test is run. */
	private ParserTestPanel panel;

	/**
	 * Creates a new instance of the task.
	 * 
	 * @param panel The panel in which the test is to be executed. The screen in the panel contains both the Logs sample
	 *            field and the parsing result table.
	 */
	ParseTestRunner(ParserTestPanel panel)
	{
		super();
		this.panel = panel;
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run()
	{
		this.panel.parseSample();
	}
}
