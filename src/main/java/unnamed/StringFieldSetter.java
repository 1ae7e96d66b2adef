package unnamed;

import com.tortaria.logmx.business.LogEntry;

/**
 * Setter storing the matched value as a string user-defined field.
 */
final class StringFieldSetter extends FieldSetter {
    
    /**
     * Name of related field.
     */
    private String fieldName;
    
    /**
     * Constructor building a setter instance field from required name.
     * 
     * @param _fieldName Field name.
     */
    StringFieldSetter(final String _fieldName) {
        this.fieldName = _fieldName;
    }
    
    @Override
    public final void apply(final LogEntry entry, final String value, final StringBuilder auxInput) {
        entry.getUserDefinedFields().put(this.fieldName, value);
    }
    
}
