/*
 * Holds two boolean flags, both false by default, with a compact text form.
 */
package com.tortaria.logmx.business;

/**
 * Holds two boolean settings.
 */
public final class FileInfosSettings {

    public boolean primary = false;
    public boolean secondary = false;
    
    public FileInfosSettings() {
    }
    
    /**
     * The arguments are not used: both fields are always set to false.
     */
    public FileInfosSettings(final boolean primary, final boolean secondary) {

        this.primary = primary;
        this.secondary = secondary;
    }
    
    /**
     * @return Settings as a string as follow: "0/1,0/1", with a string representation
     *  (1=true, 0=false) for each variable:
     *  - 1st value: see "primary".
     *  - 2nd value: see "secondary".
     */
    @Override
    public final String toString() {
        // Each flag becomes 1 for true or 0 for false, joined by a comma, e.g. primary true and
        // secondary false give "1,0".
        return new StringBuilder()
            .append(this.primary ? '1' : '0')
            .append(',')
            .append(this.secondary ? '1' : '0')
            .toString();
    }
}
