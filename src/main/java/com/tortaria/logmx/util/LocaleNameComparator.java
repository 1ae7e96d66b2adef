/*
 * Orders LocaleEntry objects by display name with String.compareTo, so a TreeSet keeps only one
 * entry per distinct name.
 */
package com.tortaria.logmx.util;

import java.util.Comparator;

/**
 * Comparator by locale name (display name).
 *
 */
final class LocaleNameComparator implements Comparator {

    @Override
    public final int compare(final Object o1, final Object o2) {
        final LocaleEntry i1 = (LocaleEntry) o1;
        final LocaleEntry i2 = (LocaleEntry) o2;
        return i1.name.compareTo(i2.name);
    }

}
