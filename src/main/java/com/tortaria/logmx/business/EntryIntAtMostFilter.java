package com.tortaria.logmx.business;

import unnamed.Filter;

/**
 * Accepts a LogLevel whose level field is at most the threshold. Entries that are not LogLevels
 * fail the cast.
 */
final class EntryIntAtMostFilter implements Filter {

    private int threshold;

    EntryIntAtMostFilter(LogFilter criteria, int threshold) {
        this.threshold = threshold;
    }

    @Override
    public final boolean accept(Object entry) {
        if (((LogLevel) entry).level <= this.threshold)
            return true;
        else
            return false;
    }
}
