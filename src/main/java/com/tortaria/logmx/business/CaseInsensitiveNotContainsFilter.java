/*
 * Accepts an entry only when StringUtils.indexOfIgnoreCase, given the criteria string and then the
 * entry text, returns -1. This is the exact negation of the case-insensitive contains filter.
 */
package com.tortaria.logmx.business;

import unnamed.Filter;
import unnamed.StringUtils;

final class CaseInsensitiveNotContainsFilter implements Filter {

    private LogFilter criteria;

    CaseInsensitiveNotContainsFilter(LogFilter criteria) {
        this.criteria = criteria;
    }

    @Override
    public final boolean accept(Object entry) {
        if (StringUtils.indexOfIgnoreCase(criteria.stringValue,
                entry.toString()) == -1) {
            return true;
        } else {
            return false;
        }
    }
}
