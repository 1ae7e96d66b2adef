package com.tortaria.logmx.business;

/**
 * Limits on size of data to read during the encoding auto-detect process.
 */
public enum ReadSizeLimit {

    // Read only BOM bytes.
    BOM_ONLY,
    // Read the first 1 MB.
    FIRST_1_MB,
    // Read the first 10 MB.
    FIRST_10_MB,
    // Read the full file.
    FULL_FILE,
}
