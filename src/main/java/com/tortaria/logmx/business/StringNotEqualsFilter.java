/*
 * Accepts an entry whose text differs from the criteria string in any character, case included.
 */
package com.tortaria.logmx.business;

import unnamed.Filter;

final class StringNotEqualsFilter implements Filter {

    private LogFilter criteria;

    StringNotEqualsFilter(LogFilter criteria) {
        this.criteria = criteria;
    }

    @Override
    public final boolean accept(Object entry) {
        if (!this.criteria.stringValue.equals(entry.toString())) {
            return true;
        } else {
            return false;
        }
    }
}
