package com.tortaria.logmx.business;

/**
 * Possible encoding choices.
 */
public enum EncodingType {

    // Use the default encoding.
    DEFAULT_ENCODING,
    // Use a specific encoding.
    SPECIFIC_ENCODING,
    // Auto-detect the encoding of the file.
    AUTO_DETECT;
    
}
