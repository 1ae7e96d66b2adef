package unnamed;

import com.tortaria.logmx.business.LogEntry;

/**
 * Setter storing the matched value as a {@link Double} user-defined field
 * (or as the raw string if it cannot be parsed).
 */
final class DoubleFieldSetter extends FieldSetter {
    
    /**
     * Name of related field.
     */
    private String fieldName;
    
    /**
     * Constructor building a setter instance field from required name.
     * 
     * @param name Field name.
     */
    DoubleFieldSetter(final String name) {
        this.fieldName = name;
    }
    
    @Override
    public final void apply(final LogEntry entry, final String value, final StringBuilder auxInput) {
        try {
            entry.getUserDefinedFields().put(this.fieldName, Double.parseDouble(value));
        }
        catch (Exception ex) {
            ex.printStackTrace();
            entry.getUserDefinedFields().put(this.fieldName, value);
        }
    }
    
}
