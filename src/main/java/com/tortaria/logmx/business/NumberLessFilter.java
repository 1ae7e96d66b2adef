/*
 * Accepts a Double strictly less than the criteria's doubleValue. A NaN entry compares false and
 * is rejected.
 */
package com.tortaria.logmx.business;

import unnamed.Filter;

final class NumberLessFilter implements Filter {

    private LogFilter criteria;

    NumberLessFilter(LogFilter criteria) {
        this.criteria = criteria;
    }

    @Override
    public final boolean accept(Object entry) {
        if (((Double) entry).doubleValue() < criteria.doubleValue
                .doubleValue())
            return true;
        else
            return false;
    }
}
