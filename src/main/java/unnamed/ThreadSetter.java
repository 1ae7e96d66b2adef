/*
 * Stores the text as the entry's thread; the contig buffer is not touched.
 */
package unnamed;

import com.tortaria.logmx.business.LogEntry;

final class ThreadSetter extends FieldSetter {

	@Override
	public final void apply(LogEntry entry, String value, StringBuilder contig) {
		entry.setThread(value);
	}
}
