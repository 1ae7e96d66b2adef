package com.tortaria.logmx.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Locale utils class for Preferences popup.
 * <br/>LocaleEntry list based on "Locale.getAvailableLocales()", sorted by name.
 *
 */
public abstract class LocaleUtils {

    /* Cache of locale entries */
    private static SortedSet<LocaleEntry> locales = null;

    /**
     * Gets sorted set of locale entries (for preference popup box).
     *
     * @return Sorted locale entries
     */
    public static final SortedSet<LocaleEntry> getLocaleEntries() {
        if (locales == null) {
            locales = new TreeSet<LocaleEntry>(new LocaleNameComparator());
            final Locale currentLocale = Locale.getDefault();
            final Locale [] availLoc = Locale.getAvailableLocales();
            for (final Locale l : availLoc) {
                // Language always displayed in first position (such as "Español (España)")
                final String lang = l.getDisplayLanguage();
                if (lang == null || lang.length() == 0) {
                    continue;
                }
                // Locale name with capitalized first letter
                final StringBuilder nameBuilder = new StringBuilder(lang.substring(0, 1).toUpperCase() + lang.substring(1));

                // Country (if not empty)
                final String country = l.getDisplayCountry();
                if (country != null && country.length() > 0) {
                    nameBuilder.append(' ').append('(').append(country).append(')');
                }

                // Variant (if not empty)
                final String variant = l.getDisplayVariant();
                if (variant != null && variant.length() > 0) {
                    nameBuilder.append(' ').append('(').append(variant).append(')');
                }

                // Locale code
                nameBuilder.append(' ').append('[').append(l).append(']');

                // Is it default locale ?
                final boolean isDefault = l.equals(currentLocale);
                if (isDefault) {
                    nameBuilder.append("    ").append('(').append("default").append(')');
                }

                // Storing valid locale in result list
                final String name = nameBuilder.toString();
                locales.add(new LocaleEntry(l, name, isDefault));
            }
        }
        return locales;
    }

    /**
     * Gets date/time pattern of given locale.
     *
     * @param locale Locale to use
     * @return Date/time format as string
     */
    public static final String getDateTimePattern(final Locale locale) {
        final SimpleDateFormat dateFormat = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
        final SimpleDateFormat timeFormat = (SimpleDateFormat) DateFormat.getTimeInstance(DateFormat.MEDIUM, locale);
        return dateFormat.toPattern() + ' ' + timeFormat.toPattern();
    }

}
