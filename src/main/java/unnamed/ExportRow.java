package unnamed;

/**
 * Row of the export table model: a log field and whether it is selected.
 */
public final class ExportRow
{
	public ColumnKey logField = null;

	public boolean selected = true;
	
	//========================================================================

	public ExportRow(final ColumnKey logField, final boolean selected)
	{
		super();
		this.logField = logField;
		this.selected = selected;
	}
}
