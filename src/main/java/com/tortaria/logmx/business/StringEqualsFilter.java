/*
 * Accepts an entry whose text equals the criteria string exactly, case included, as read on each
 * call.
 */
package com.tortaria.logmx.business;

import unnamed.Filter;

final class StringEqualsFilter implements Filter {

    private LogFilter criteria;

    StringEqualsFilter(LogFilter criteria) {
        this.criteria = criteria;
    }

    @Override
    public final boolean accept(Object entry) {
        return this.criteria.stringValue.equals(entry.toString());
    }
}
