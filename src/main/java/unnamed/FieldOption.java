/*
 * Value object for one combo entry; equality depends only on code, and toString returns label,
 * which is the text the combo displays.
 */
package unnamed;

/**
 * Represents one element in the field type combo box.
 */
public final class FieldOption
{
	public String label = "";
	
	public char kind = 's';
	
	public int code = -1;
	
	public FieldOption(final int aCode)
	{
		code = aCode;
	}
	
	public FieldOption(final int aCode, final String aLabel)
	{
		code = aCode;
		label = aLabel;
	}
	
	@Override
	public final boolean equals(final Object obj)
	{
		if (obj != null && obj instanceof FieldOption)
		{
			return ((FieldOption) obj).code == code;
		}
		
		return false;
	}
	
	@Override
	public final String toString()
	{
		return label;
	}
}
