package com.tortaria.logmx.util;

import java.util.Comparator;
import java.util.Map;

/**
 * This simple utility class is used to sort the entries of any
 * Map object or Set<Entry> based on the Entry key.
 */
final class EntryKeyComparator implements Comparator {

    EntryKeyComparator() {

    }

    @Override
    public final int compare(Object o1, Object o2) {

        Map.Entry e1 = (Map.Entry) o1;
        Map.Entry e2 = (Map.Entry) o2;

        Object key1 = e1.getKey();
        Object key2 = e2.getKey();

        final int result;

        // Null keys are sorted after non-null keys:

        if (key1 == null && key2 != null) {
            result = 1;
        } else if (key1 != null && key2 == null) {
            result = -1;
        } else if (key1 == null && key2 == null) {
            result = 0;
        } else {
            result = key1.toString().compareTo(key2.toString());
        }

        return result;
    }
}
