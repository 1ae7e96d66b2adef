/*
 * Accepts an entry whose text begins with the criteria string, case included; it checks from
 * offset 0.
 */
package com.tortaria.logmx.business;

import unnamed.Filter;

final class StringStartsWithFilter implements Filter {

    private LogFilter criteria;

    StringStartsWithFilter(LogFilter criteria) {
        this.criteria = criteria;
    }

    @Override
    public final boolean accept(Object entry) {
        return entry.toString().startsWith(this.criteria.stringValue, 0);
    }
}
