/*
 * Orders listing entries with hidden ones first, then by path within each group, using
 * String.compareTo, so uppercase names sort before lowercase.
 */
package unnamed;

import com.tortaria.logmx.mgr.managers.RemoteFileEntry;

import java.util.Comparator;

final class EntryComparator implements Comparator {
	
	EntryComparator(FileBrowserPanel browser) {}
	
	@Override
	public final int compare(final Object o1, final Object o2) {
		final RemoteFileEntry e1=(RemoteFileEntry)o1;
		final RemoteFileEntry e2=(RemoteFileEntry)o2;
		if (e1.isHidden() == e2.isHidden())
			return e1.getPath().compareTo(e2.getPath());
		return e1.isHidden() ? -1 : 1;
	}
}
