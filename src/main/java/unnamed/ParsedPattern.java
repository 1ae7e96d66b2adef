package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

/**
 * Result of a call to {@link PatternParser#parse(RegexLogParser)}, which describes how
 * data is organized within a pattern.
 * 
 * @see #literals
 * @see #groups
 */
public final class ParsedPattern {
	
	/**
	 * Pattern lines (i.e. the split result of the pattern on \n strings).
	 */
	public String[] literals = null;
	
	/**
	 * Group tokens, organized by pattern line: { line1_tokens[], line2_tokens[],
     * line3_tokens[] }.<br>
     * Literal parts between groups are not included here.
	 */
	public PatternToken[][] groups;
	
	/**
	 * Names of the user-defined fields found in the pattern.
	 */
	public final Set<String> fieldNames = new LinkedHashSet<>(2);
	
	/**
	 * List of field data types. Each entry belongs to the same index as
	 * the corresponding definition in {@link #fieldNames}.
	 */
	public final List<Class<?>> fieldTypes = new ArrayList<>(2);
	
	/**
	 * Text of the pattern line up to the end of the {@link LogLevel#RAW} group.
	 */
	public String prefix = null;
    
	/**
	 * Text of the pattern line from the start of the {@link LogLevel#RAW} group.
	 */
	public String suffix = null;
	
	/**
	 * When a {@link LogLevel#RAW} group is not at the end of its line,
	 * sub-array 0 contains the tokens of that line up to and including the raw
	 * token, and sub-array 1 contains the tokens from the raw token to the end
	 * of the line.
	 */
	public PatternToken[][] alternatives = new PatternToken[2][];
	
	/**
	 * List of parsed pattern parts: {@link PatternToken} instances for groups,
     * or simple strings for the text in between groups.
	 */
	public List<Object> parts = new ArrayList<>();
    
	/**
	 * Flag set when a {@link LogLevel#RAW} group ends its pattern line.
	 */
	public boolean endsWithField = false;
    
	/**
	 * Flag computed from the {@link #dateFormat date format};
	 * <code>false</code> when there is no date format.
	 */
	public boolean plainText = false;
    
	/**
	 * Flag set when the pattern contains a {@link LogLevel#EMITTER} group.
	 */
	public boolean ignoreCase = false;
    
	/**
	 * Flag set when the pattern contains a {@link LogLevel#LEVEL} group.
	 */
	public boolean hasUserFields = false;
	
	/**
	 * Date format of the source, normalized by the parser.
	 */
	public String dateFormat = null;
	
	/**
	 * Locale of the source.
	 * 
	 * @see #dateFormat
	 */
	public Locale locale = null;
	
	/**
	 * Optional time zone attached to this pattern.
	 */
	public TimeZone timeZone = null;
	
	public boolean skipEmpty = false;

}
