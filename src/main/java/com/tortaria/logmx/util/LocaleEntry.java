package com.tortaria.logmx.util;

import java.util.Locale;

/**
 * A {@link Locale} with the name shown for it in locale choosers (see {@link LocaleUtils}).
 */
public final class LocaleEntry {

    /** The locale */
    public final Locale locale;

    /** Name shown to the user, also used to sort the entries */
    public final String name;

    /** Tells if this is the default locale, which is shown highlighted */
    public final boolean highlighted;

    public LocaleEntry(final Locale locale, final String name, final boolean highlighted) {
        this.locale = locale;
        this.name = name;
        this.highlighted = highlighted;
    }
}
