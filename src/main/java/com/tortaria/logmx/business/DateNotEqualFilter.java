/*
 * Accepts a Date whose millisecond time differs from the stored timestamp. Two entries a single
 * millisecond apart are both accepted.
 */
package com.tortaria.logmx.business;

import java.util.Date;

import unnamed.Filter;

final class DateNotEqualFilter implements Filter {

    private long timestamp;

    DateNotEqualFilter(LogFilter criteria, long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public final boolean accept(Object entry) {
        if (((Date) entry).getTime() != this.timestamp)
            return true;
        else
            return false;
    }
}
