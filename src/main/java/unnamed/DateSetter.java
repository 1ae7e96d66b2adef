/*
 * Stores the text as the entry's date; the contig buffer is not touched.
 */
package unnamed;

import com.tortaria.logmx.business.LogEntry;

final class DateSetter extends FieldSetter {

	@Override
	public final void apply(LogEntry entry, String value, StringBuilder contig) {
		entry.setDate(value);
	}
}
