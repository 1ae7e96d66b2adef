/*
 * Stores the text as the entry's level; the contig buffer is not touched.
 */
package unnamed;

import com.tortaria.logmx.business.LogEntry;

final class LevelSetter extends FieldSetter {

	@Override
	public final void apply(LogEntry entry, String value, StringBuilder contig) {
		entry.setLevel(value);
	}
}
