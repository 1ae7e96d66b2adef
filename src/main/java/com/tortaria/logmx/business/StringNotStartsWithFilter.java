/*
 * Accepts an entry whose text does not begin with the criteria string, case included; it checks
 * from offset 0.
 */
package com.tortaria.logmx.business;

import unnamed.Filter;

final class StringNotStartsWithFilter implements Filter {

    private LogFilter criteria;

    StringNotStartsWithFilter(LogFilter criteria) {
        this.criteria = criteria;
    }

    @Override
    public final boolean accept(Object entry) {
        if (!entry.toString()
                .startsWith(this.criteria.stringValue, 0)) {
            return true;
        } else {
            return false;
        }
    }
}
