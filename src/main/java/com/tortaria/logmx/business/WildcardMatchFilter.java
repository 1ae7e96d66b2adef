/*
 * Accepts an entry when StringUtils.startsWithIgnoreCase returns true for the criteria string and
 * the entry text, in that order.
 */
package com.tortaria.logmx.business;

import unnamed.Filter;
import unnamed.StringUtils;

final class WildcardMatchFilter implements Filter {

    private LogFilter criteria;

    WildcardMatchFilter(LogFilter criteria) {
        this.criteria = criteria;
    }

    @Override
    public final boolean accept(Object entry) {
        return StringUtils.startsWithIgnoreCase(
                this.criteria.stringValue, entry.toString());
    }
}
