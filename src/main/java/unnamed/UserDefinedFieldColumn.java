/*
 * Column key that shows one user-defined field of a log entry. It looks the value up by fieldId in
 * the entry's map and renders it with toString. Two such columns are equal when their field ids
 * are equal according to AppUtils.areStringsEqual.
 */
package unnamed;

import java.util.Map;

import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.util.AppUtils;

public final class UserDefinedFieldColumn extends ColumnKey
    {
    public UserDefinedFieldColumn( String udName, char udKey )
        {
        super( udName, udKey );
        }


    @Override
    public final String format( LogEntry entry, MergedLogEntry[] mergedEntries )
        {
        Map udfs = entry.getUserDefinedFields();

        if (udfs == null)
            return null;

        Object udf = udfs.get( fieldId );

        if (udf == null)
            return null;

        return udf.toString();
        }


    @Override
    public final int getLevel()
        {
        return -1;
        }


    @Override
    public final boolean equals( Object obj )
        {
        if (obj == null || !(obj instanceof UserDefinedFieldColumn))
            return false;
        
        UserDefinedFieldColumn other = (UserDefinedFieldColumn) obj;

        // Only fieldId is compared; the name passed to the constructor plays no part.
        return AppUtils.areStringsEqual( this.fieldId, other.fieldId );
        }


    @Override
    public final String toString()
        {
        // Wraps fieldId in double quotes.
        return "\"" + fieldId + "\"";
        }
    }
