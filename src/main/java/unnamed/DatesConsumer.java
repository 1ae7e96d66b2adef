/*
 * Callback that receives one array of dates per call.
 */
package unnamed;

import java.util.Date;

public interface DatesConsumer
{
	public void accept(Date[] dates);
}
