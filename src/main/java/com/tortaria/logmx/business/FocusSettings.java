/*
 * Holds an enabled flag, true by default, and a text label, empty by default, with a clone that
 * copies both into a new instance.
 */
package com.tortaria.logmx.business;

/**
 * Stores an "enabled" flag together with a text label.
 * Important: make sure to change the occurrences of "clone()" if you add some
 * fields to this class.
 */
public final class FocusSettings {

    // Enabled or not
    public boolean enabled = true;
    // Text label
    public String label = "";
    
    @Override
    public final Object clone() {
        final FocusSettings dup = new FocusSettings();
        dup.enabled = this.enabled;
        // The copy refers to the same String object as this one.
        dup.label = this.label;
        return dup;
    }
}
