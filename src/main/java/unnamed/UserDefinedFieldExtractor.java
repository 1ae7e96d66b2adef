/*
 * Looks up a user-defined field by its column label in the entry's user-defined fields.
 */
package unnamed;

import com.tortaria.logmx.business.LogEntry;

final class UserDefinedFieldExtractor implements Extractor{
    private String fieldName;
    
    UserDefinedFieldExtractor (final LogFilter outer, final String fieldName){
        this.fieldName=fieldName;
    }
    @Override
    public final Object extract(final LogEntry entry) {
        // Any exception during the lookup becomes null, which LogFilter treats as a missing value.
        try {
            return entry.getUserDefinedFields().get(fieldName);
        } catch (final Exception e) {
            return null;
        }
    }
}
