/*
 * Bundleable items that also expose a name and a description.
 */
package unnamed;

public interface Addressable extends Bundleable {
	
	public String getName();
	
	
	public String getDescription();
}
