/*
 * Represents a directory source, and it can be turned into text and read back from the same
 * format. toString writes "DIR@", the directory name with every '@' swapped for a protect token,
 * and then the inherited settings. The static parse method splits that text with a regular
 * expression, restores the '@' characters and builds the settings through parseEntry. toBundle and
 * fromBundle keep the directory name in a JSON object under key "d".
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DirectoryEntry extends FilterSource {

	private String dirName = null ;

	/**
	 * Group 1 is the directory name and groups 2 to 6 are optional settings fields separated by
	 * '@'. For "DIR@/x@1", group 1 is "/x" and group 2 is "1", and the other groups are null.
	 */
	private static final Pattern DIR_PATTERN = Pattern.compile(
			"^DIR@(.*?)(?:@(.*?))?(?:@(.*?)@(.*?))?(?:@(.*?)@(.*))?$" ) ;
	
	public DirectoryEntry() {
	}

	public DirectoryEntry( String dirName , MergeSettings mis) {
		this.dirName = dirName ;
		entry = mis ;
	}

	@Override
	public final String getPath() {
		return dirName ;
	}

	@Override
	public final void setPath( String dir ) {
		dirName = dir ;
	}

	@Override
	final int getKind() {
		return 2 ;
	}

	public static DirectoryEntry parse( String text ) {
		if( text == null )
		    return null ;

	    // Every '@' inside the directory name must already be written as the protect token.
	    // Otherwise the name would be split across the setting groups.
	    text = text.replaceAll( "@separator_protect@" , "##separator_protect##" ) ;
	    
		Matcher inputTextMatcher = DIR_PATTERN.matcher( text ) ;
		if( ! inputTextMatcher.matches() )
			return null ;
		
		String dirName = inputTextMatcher.group( 1 ) ;
		
		String dfms , efms , dcms , ecms , dems ;
		
		// Reverses the escaping done in toString so the stored name contains its real '@'
		// characters. The setting groups are passed on unchanged.
		dirName = dirName.replaceAll( "##separator_protect##" , "@" ) ;
		dfms = inputTextMatcher.group( 2 ) ;
		efms = inputTextMatcher.group( 3 ) ;
		dcms = inputTextMatcher.group( 4 ) ;
		ecms = inputTextMatcher.group( 5 ) ;
		dems = inputTextMatcher.group( 6 ) ;
		
		MergeSettings mis = parseEntry( 
				dfms , efms ,
				dcms , ecms ,
				dems
				) ;
		
		return new DirectoryEntry( dirName , mis ) ;
	}

	/**
	 * Returns a parsable (see method parse() ) text representation of this entry. 
	 */
	@Override
	public final String toString() 
	{
		StringBuilder sb = new StringBuilder( 100 ) ;
		sb.append( "DIR@" ) ;
		// Escapes '@' so a name such as "a@b" becomes "a##separator_protect##b" and is not read as
		// a field separator by parse.
		sb.append( dirName.replaceAll( "@" , "##separator_protect##" ) ).append( "@" ) ;
		
		// Add the text representation of this entry into the buffer
		appendTo( sb ) ;
		
		// Return the StringBuilder contents as a string
		return sb.toString() ;
	}

	@Override
	public final JsonObject toBundle() {
		JsonObject bb = new JsonObject() ;
		bb.put( "d" , dirName ) ;
		writeTo( bb ) ;
		return bb ;
	}
	
	/**
	 * Reads only key "d" and passes null settings, so the entry field of the result is null.
	 */
	static DirectoryEntry fromBundle( JsonObject bb ) {
		String dirName = bb.getString( "d" ) ;
		
		return new DirectoryEntry( dirName , null ) ;
	}
	
	@Override
	public final Object clone() {
		DirectoryEntry e = new DirectoryEntry( 
				dirName , 
				entry.copy() ) ;
		return e ;
	}
	
}
