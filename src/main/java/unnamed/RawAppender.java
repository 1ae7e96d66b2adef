/*
 * Appends the text to the contig buffer instead of setting an entry field.
 */
package unnamed;

import com.tortaria.logmx.business.LogEntry;

final class RawAppender extends FieldSetter {

	@Override
	public final void apply(LogEntry entry, String value, StringBuilder contig) {
		contig.append(value);
	}
}
