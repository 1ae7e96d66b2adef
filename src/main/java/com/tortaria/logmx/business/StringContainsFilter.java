/*
 * Accepts an entry whose text contains the criteria string anywhere, case included; it searches
 * from index 0.
 */
package com.tortaria.logmx.business;

import unnamed.Filter;

final class StringContainsFilter implements Filter {

    private LogFilter criteria;

    StringContainsFilter(LogFilter criteria) {
        this.criteria = criteria;
    }

    @Override
    public final boolean accept(Object entry) {
        if (entry.toString().indexOf(criteria.stringValue, 0) != -1) {
            return true;
        } else {
            return false;
        }
    }
}
