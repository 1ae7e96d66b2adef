/*
 * Mutable holder for a PackageNode and an int counter, both public and starting empty.
 */
package unnamed;

import com.tortaria.logmx.business.PackageNode;

final class NodeHolder
{
	public PackageNode node = null;
	
	public int count = 0;
}
