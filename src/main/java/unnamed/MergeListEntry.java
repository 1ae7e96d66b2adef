/*
 * Holds one open file offered for merging, with its shown label taken from the file's title and
 * mutable flags that the dialog and list handlers flip.
 */
package unnamed;

final class MergeListEntry
{
	//-- Constructor ----------------------------------------------------------

	//{{{MergeListEntry()
	
	public MergeListEntry( MergeFilesDialog dialog, ViewModel file)
	{
		this.file = file;
		this.label = file.getTitle();
	}
	//}}}


	//-- Attributes -----------------------------------------------------------

	//{{{Attributes
	public ViewModel file = null;
	public String label = null;
	public boolean selected = false;
	public boolean selectable = true;
	//}}}

}
