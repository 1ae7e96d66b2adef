package com.tortaria.logmx.business;

/**
 * Combines a title, a value and a description, with an enabled flag.
 */
public final class SavedEntry
{
    //*******************************************************************
    // Fields
    //*******************************************************************

    /**
     * The title of this entry.
     */
    public String title = null;

    /**
     * The value of this entry.
     */
    public String value = null;

    /**
     * Optional description of this entry.
     */
    public String description = null;

    /**
     * Whether this entry is checked/unchecked.
     */
    public boolean enabled = true;


    //*******************************************************************
    // Methods
    //*******************************************************************

    public SavedEntry() {
        this("", "", "");
    }


    /**
     * Creates an enabled instance of this class and provides value for
     * {@link #title}, {@link #value} and {@link #description}.
     */
    private SavedEntry(String title, String value, String description) {
        this(title, value, description, true);
    }


    /**
     * Creates an instance of this class and provides value for
     * {@link #title}, {@link #value}, {@link #description} and
     * {@link #enabled}.
     */
    public SavedEntry(String title, String value, String description,
            boolean enabled) {
        this.title = title;
        this.value = value;
        this.description = description;
        this.enabled = enabled;
    }


    @Override
    public final Object clone() {
        SavedEntry clone = new SavedEntry(title, value, description, enabled);
        return clone;
    }


    /**
     * Generates a config string for this entry. Format is:
     * enabled/:/title/:/value/:/description, where enabled is 1 or 0.
     *
     * @return Config string for this entry
     */
    @Override
    public final String toString() {
        return ((enabled ? "1" : "0")
            + "/:/" + this.title
            + "/:/" + this.value
            + "/:/" + this.description);
    }

} // SavedEntry
