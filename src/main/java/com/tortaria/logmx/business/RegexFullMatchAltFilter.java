package com.tortaria.logmx.business;

import unnamed.Filter;

/**
 * Accepts an entry only when the criteria pattern matches the entry's whole text, not just part of
 * it.
 */
final class RegexFullMatchAltFilter implements Filter {

    private LogFilter criteria;

    RegexFullMatchAltFilter(LogFilter criteria) {
        this.criteria = criteria;
    }

    @Override
    public final boolean accept(Object entry) {
        return criteria.pattern.matcher(entry.toString()).matches();
    }
}
