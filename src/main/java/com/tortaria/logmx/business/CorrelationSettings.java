/*
 * Plain holder of a timestamp, a count and an optional long array, with a text form that writes
 * only the first two.
 */
package com.tortaria.logmx.business;

/**
 * Holds a timestamp, a count and an optional array of values.
 */
public final class CorrelationSettings {

    public long timestamp = 0;
    public int count = 0;
    public long[] values = null;
    
    public CorrelationSettings() {
    }
    
    public CorrelationSettings(final long timestamp, final int count) {
        this.timestamp = timestamp;
        this.count = count;
    }
    
    @Override
    public final String toString() {
        // Timestamp and count joined by a comma, e.g. "500,0"; values is never written.
        return timestamp + "," + count;
    }
}
