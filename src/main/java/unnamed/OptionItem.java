/*
 * One row of OptionsDialog: a DataType with its count and a check state that starts selected.
 */
package unnamed;

public final class OptionItem
	{
	
	public boolean selected = true;
	
	public DataType option = null;
	
	public int count = 0;
	
	public OptionItem(OptionsDialog dialog, DataType option, int count)
		{
		this.option = option;
		this.count = count;
		}
	}
