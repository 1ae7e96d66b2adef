/*
 * Accepts an entry unless the criteria pattern matches its whole text, so a text that only
 * contains a match is accepted.
 */
package com.tortaria.logmx.business;

import unnamed.Filter;

final class RegexNotFullMatchFilter implements Filter {

    private LogFilter criteria;

    RegexNotFullMatchFilter(LogFilter criteria) {
        this.criteria = criteria;
    }

    @Override
    public final boolean accept(Object entry) {
        if (!criteria.pattern.matcher(entry.toString())
                .matches()) {
            return true;
        } else {
            return false;
        }
    }
}
