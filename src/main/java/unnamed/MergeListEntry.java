package unnamed;

final class MergeListEntry
{
	//-- Constructor ----------------------------------------------------------

	//{{{MergeListEntry()
	
	public MergeListEntry( MergeFilesDialog dialog, LogEntryApi file)
	{
		this.file = file;
		this.label = file.getTitle();
	}
	//}}}


	//-- Attributes -----------------------------------------------------------

	//{{{Attributes
	public LogEntryApi file = null;
	public String label = null;
	public boolean selected = false;
	public boolean selectable = true;
	//}}}

}
