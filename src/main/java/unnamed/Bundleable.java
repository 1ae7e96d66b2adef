package unnamed;

/**
 * An item that can be written to a JSON bundle (options export, saved settings).
 */
public interface Bundleable
{
	/**
	 * @return the JSON object holding the settings of this item
	 */
	public JsonObject toBundle();
}
