/*
 * Accepts an entry whose text equals the criteria string when case is ignored, so "Error" matches
 * "ERROR".
 */
package com.tortaria.logmx.business;

import unnamed.Filter;

final class StringEqualsIgnoreCaseFilter implements Filter {

    private LogFilter criteria;

    StringEqualsIgnoreCaseFilter(LogFilter criteria) {
        this.criteria = criteria;
    }

    @Override
    public final boolean accept(Object entry) {
        return this.criteria.stringValue.equalsIgnoreCase(entry
                .toString());
    }
}
