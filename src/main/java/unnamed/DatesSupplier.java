/*
 * Source that returns an array of dates on each call.
 */
package unnamed;

import java.util.Date;

public interface DatesSupplier
{
	public Date[] getDates();
}
