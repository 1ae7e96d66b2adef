package unnamed;

import java.util.Map;

public final class ImportedOptions
{
	public Map<DataType, Integer> counts = null;
	public String content = null;

	/**
	 * Instantiates a new imported options.
	 * 
	 * @param counts the counts
	 * @param description the description
	 */
	public ImportedOptions(Map<DataType, Integer> counts, String description)
	{
		this.counts = counts;
		this.content = description;
	}
}
