/*
 * Orders Long values with null first. Example: compare(null, 5L) is -1, compare(null, null) is 0,
 * and two non-null values use Long.compareTo.
 */
package unnamed;

import java.util.Comparator;

final class NullSafeLongComparator implements Comparator {

	NullSafeLongComparator(FileTable context) {
	}

	final public int compare(Object v1, Object v2) {

		Long l1 = (Long) v1;
		Long l2 = (Long) v2;

		// Care of nulls
		if (l1 == null && l2 == null) {
			return 0;
		}

		if (l1 == null && l2 != null) {
			return -1;
		}

		if (l1 != null && l2 == null) {
			return 1;
		}

		return l1.compareTo(l2);
	}
}
