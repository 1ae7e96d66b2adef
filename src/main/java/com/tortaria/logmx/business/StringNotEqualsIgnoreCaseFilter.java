/*
 * Accepts an entry whose text differs from the criteria string even when case is ignored, so
 * "Error" rejects "ERROR".
 */
package com.tortaria.logmx.business;

import unnamed.Filter;

final class StringNotEqualsIgnoreCaseFilter implements Filter {

    private LogFilter criteria;

    StringNotEqualsIgnoreCaseFilter(LogFilter criteria) {
        this.criteria = criteria;
    }

    @Override
    public final boolean accept(Object entry) {
        if (!this.criteria.stringValue.equalsIgnoreCase(entry
                .toString())) {
            return true;
        } else {
            return false;
        }
    }
}
