/*
 * Accepts an entry when StringUtils.startsWithIgnoreCase returns false for the criteria string and
 * the entry text, in that order.
 */
package com.tortaria.logmx.business;

import unnamed.Filter;
import unnamed.StringUtils;

final class WildcardNotMatchFilter implements Filter {

    private LogFilter criteria;

    WildcardNotMatchFilter(LogFilter criteria) {
        this.criteria = criteria;
    }

    @Override
    public final boolean accept(Object entry) {
        if (!StringUtils.startsWithIgnoreCase(
                this.criteria.stringValue, entry.toString())) {
            return true;
        } else {
            return false;
        }
    }
}
