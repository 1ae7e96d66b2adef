/*
 * Describes how a file's text encoding is chosen: a mode, an optional encoding name and how much
 * to read when auto-detecting. Values move in and out through two formats: a "mode//name//limit"
 * string written by toString and read back by parse, and a small JSON bundle with keys et, e and s
 * written by toBundle and read by fromBundle. copy, clone and equals all work on the same three
 * fields.
 */
package com.tortaria.logmx.business;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.tortaria.logmx.util.AppUtils;

import unnamed.Bundleable;
import unnamed.JsonObject;

/**
 * All settings related to the encoding of the file.
 */
public final class EncodingSettings implements Bundleable {

    // Type of encoding to use
    public EncodingType encoding = null;
    // Specific encoding name
    public String specificName = null;
    // Amount of data to read during the auto-detection process
    public ReadSizeLimit bomMode = null;
    
    /**
     * Shared default instance whose fields are public and mutable, so changing them changes the
     * default seen by every user of it.
     */
    public static final EncodingSettings defaultSettings = new EncodingSettings(EncodingType.DEFAULT_ENCODING,
        null, ReadSizeLimit.BOM_ONLY);
    /**
     * The groups are greedy, so extra separators end up in the first group: "A//B//C//D" gives
     * group 1 "A//B", group 2 "C" and group 3 "D".
     */
    private static final Pattern settingsPattern = Pattern.compile("^(.*)//(.*)//(.*)$");
    
    /**
     * Main constructor. It is empty: the variables are set by the caller.
     */
    public EncodingSettings() {
    }
    
    /**
     * Secondary constructor, building the settings from an existing set of parameters.
     * 
     * @param encoding Type of encoding to set.
     * @param specificEncoding Specific encoding to set.
     * @param bomMode Amount of data to read during auto-detection process.
     */
    private EncodingSettings(final EncodingType encoding, final String specificEncoding,
            final ReadSizeLimit bomMode) {

        this.encoding = encoding;
        this.specificName = specificEncoding;
        this.bomMode = bomMode;
    }
    
    /**
     * Converts this object to a string.
     * @return Inner settings, as: "encoding//specific//bom" (ex: SPECIFIC_ENCODING//UTF-8//BOM_ONLY")
     */
    @Override
    public final String toString() {
        return encoding + "//" + specificName + "//" + bomMode;
    }

    /**
     * Creates the object by parsing a string, ie recreating settings it contains.
     * @param content Content as if it was obtained by a "toString()" method
     *  called on a EncodingSettings object.
     * @return Settings corresponding to the given string, or null if the string
     *  doesn't match.
     */
    public final static EncodingSettings parse(final String content) {
    
        final EncodingSettings settings;
        final Matcher matcher = settingsPattern.matcher(content);
        
        // Strings without at least two "//" separators are rejected here.
        if (!matcher.matches()) {
            return null;
        }

        settings = new EncodingSettings();
        
        try {
            // Any name that is not an EncodingType constant, including the text null that toString
            // writes for a null field, falls back to DEFAULT_ENCODING instead of failing.
            settings.encoding = EncodingType.valueOf(matcher.group(1));
        } catch (IllegalArgumentException iae) {
            settings.encoding = EncodingType.DEFAULT_ENCODING;
        }
        
        // Kept as raw text, with no check.
        settings.specificName = matcher.group(2);
        
        try {
            settings.bomMode = ReadSizeLimit.valueOf(matcher.group(3));
        } catch (IllegalArgumentException iae) {
            // An unknown read limit only gets a value when auto-detection is the mode; for the
            // other modes bomMode stays null.
            if (settings.encoding == EncodingType.AUTO_DETECT) {
                settings.bomMode = ReadSizeLimit.BOM_ONLY;
            }
        }
        
        return settings;
    }

    @Override
    public final JsonObject toBundle() {
        JsonObject obj = new JsonObject();
        // The enum values are stored as objects; fromBundle reads them back by name with
        // getString.
        obj.put("et", encoding);
        obj.put("e", specificName);
        obj.put("s", bomMode);
        return obj;
    }
    
    public static EncodingSettings fromBundle(final JsonObject input) {
        EncodingType et = null;
        String s = input.getString("et");
        if (s != null) {
            // Unlike parse, an unknown name is not caught here: valueOf throws
            // IllegalArgumentException to the caller.
            et = EncodingType.valueOf(s);
        }
        
        ReadSizeLimit size = null;
        s = input.getString("s");
        if (s != null) {
            size = ReadSizeLimit.valueOf(s);
        }
        
        // A key whose getString gives null leaves that field null.
        return new EncodingSettings(et, input.getString("e"), size);
    }

    /**
     * Returns a copy of these settings.
     */
    public final EncodingSettings copy() {
        
        // Use the keyword "new" and NOT clone, because this source's clone() methods
        // calls this method.
        return new EncodingSettings(this.encoding, this.specificName, this.bomMode);
    }

    @Override
    public final boolean equals(final Object other) {
        if (other != null && other instanceof EncodingSettings) {
            
            final EncodingSettings otherSettings = (EncodingSettings)other;
            // Names are compared with AppUtils.areStringsEqual and the enums by identity, which is
            // exact for enum constants.
            return (AppUtils.areStringsEqual(specificName, otherSettings.specificName) &&
                encoding == otherSettings.encoding &&
                bomMode == otherSettings.bomMode);
        }
        return false;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Delegates to copy, so the declared CloneNotSupportedException is never thrown.
        return copy();
    }
}
