package unnamed;

/**
 * Parsed group token of a pattern.
 */
public interface PatternToken {

    /**
     * Gets the column type of this token.
     * 
     * @return Column type.
     */
    public int getType();
    
    /**
     * Gets the name of this token.
     * 
     * @return Token name.
     */
    public String getName();
    
    /**
     * Flag used to indicate whether this group is a required one.
     * 
     * @return e.g. <code>true</code> for mandatory groups.
     */
    public boolean isRequired();
    
    /**
     * Flag used to indicate whether this group may be empty.
     * 
     * @return <code>true</code> if empty values are allowed.
     */
    public boolean isAllowEmpty();
    
    /**
     * Gets the setter that applies matched values of this token to log
     * entries.
     * 
     * @return Value setter.
     */
    public FieldSetter getSetter();
    
}
