package unnamed;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * The base panel holding the options of one type of log entry statistics:
 * <ol>
 * 	<li><b>Distribution</b>: distribution of log entries over emitters, threads or log levels.</li>
 *  <li><b>Activity</b>: activity of log entries, optionally compared between emitters, threads or log levels.</li>
 * </ol>
 */
public abstract class StatisticsPanel extends JPanel
{
  // the owner of this panel, providing the entries to process
	StatisticsDialog owner = null;
	
	StatisticsPanel(StatisticsDialog d)
	{
		super(new BorderLayout());
		
		owner = d;
	}
	
	abstract StatisticsType getType();
}
