/*
 * Orders bookmarks by name, ignoring case.
 */
package unnamed;

import java.util.Comparator;

/**
 * Compares Bookmarks by name
 */
final class NameComparator implements Comparator {

	NameComparator(BookmarksDialog selectionDialog) {
	}

	@Override
	public final int compare(Object o1,Object o2) {
		Bookmark bmark1=(Bookmark)o1;
		Bookmark bmark2=(Bookmark)o2;
		// For example, "alpha" sorts before "Beta" because case is ignored.
		return bmark1.getName().compareToIgnoreCase(bmark2.getName());
	}
}
