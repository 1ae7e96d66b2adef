/*
 * Supplies entry dates by parsing each entry's date text with LogEventDeserializer.DATE_FORMAT and
 * reports no user-defined fields. Relative and absolute dates are the same value.
 */
package com.tortaria.logmx.mgr.managers;

import com.tortaria.logmx.business.ParsedEntry;
import com.tortaria.logmx.mgr.LogEntriesInfoProvider;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.LogEventDeserializer;

public final class SimpleLogEntriesInfoProvider extends LogEntriesInfoProvider
{
    /**
     * Empty list shared by every instance and returned to every caller of getUserDefinedFields.
     */
    private final static List<String> userDefinedFields2 = new ArrayList<>(0);
    
    public final Date getRelativeEntryDate(ParsedEntry entry) throws Exception
    {
        return this.getAbsoluteEntryDate(entry);
    }

    public final Date getAbsoluteEntryDate(ParsedEntry entry) throws Exception
    {
        // Parse calls are serialized with all other code that locks on the same DATE_FORMAT
        // object.
        synchronized (LogEventDeserializer.DATE_FORMAT)
		{
			return LogEventDeserializer.DATE_FORMAT.parse(entry.getDate());
		}
    }

    public final List<String> getUserDefinedFields()
    {
        return userDefinedFields2;
    }
}
