/*
 * Immutable pair of a possibly wrapped input stream and the format label chosen for it, which is
 * null when no wrapper was applied.
 */
package com.tortaria.logmx.mgr.managers;

import java.io.InputStream;

public final class DetectedStream
{
    public final InputStream stream;
    public final String format;
    
    public DetectedStream(final InputStream stream, final String format) {
        this.stream = stream;
        this.format = format;
    }
}
