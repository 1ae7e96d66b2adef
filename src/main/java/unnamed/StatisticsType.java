package unnamed;

/**
 * The kinds of log entry statistics provided by the application.
 *
 */
public enum StatisticsType
{
	/**
	 * The distribution of entries.
	 */
	DISTRIBUTION,
	
	/**
	 * The activity of entries.
	 */
	ACTIVITY 
}
