package unnamed;

import com.tortaria.logmx.business.LogEntry;

/**
 * Class used to assign the value matched by a data group to a log entry.
 * 
 * @see #create(String, Class)
 * @see #apply(LogEntry, String, StringBuilder)
 */
public abstract class FieldSetter {
    
    /**
     * Sets the value of a group when applying it to a specific entry.
     * 
     * @param entry    Target entry.
     * @param value    Value to parse.
     * @param auxInput Auxiliary input for setter-based operations.
     */
    public abstract void apply(final LogEntry entry, final String value,
            final StringBuilder auxInput);
    
    /**
     * Creates a setter for a user-defined field depending on its value type.
     * 
     * @param fieldName Name of related custom field.
     * @param type      Field value type ({@link Integer}, {@link Double}, or
     *                  any other type stored as a string).
     * 
     * @return A setter able to handle values for fields of the given type.
     */
    public static FieldSetter create(final String fieldName, final Class<?> type) {
        final FieldSetter setter;
        if (type.equals(Integer.class)) {
            setter = new IntFieldSetter(fieldName);
        }
        else if (type.equals(Double.class)) {
            setter = new DoubleFieldSetter(fieldName);
        }
        else {
            setter = new StringFieldSetter(fieldName);
        }
        return setter;
    }
    
}
