package unnamed;

/**
 * Values used to determine type of data entries.
 */
public enum EntryType {
	
	TYPE_EMPTY,
	
	TYPE_FILE,
	
	TYPE_SEARCH_RESULT,
	
	TYPE_EXPORT_RESULT,
	
	TYPE_FILE_MERGE,
	
	TYPE_MERGE_FRAGMENT,
	
	TYPE_DIRECTORY
	
}
