/*
 * Accepts a Date unless its day, zero-based month and year, read through the shared calendar, all
 * equal the stored values.
 */
package com.tortaria.logmx.business;

import java.util.Calendar;
import java.util.Date;

import unnamed.Filter;

final class DateNotOnDayFilter implements Filter {

    private Calendar calendar;
    private int day;
    private int month;
    private int year;

    /**
     * The arguments come in the order day, month, year, which is the reverse of the order used by
     * the after-day filters.
     */
    DateNotOnDayFilter(LogFilter criteria, Calendar calendar, int day,
            int month, int year) {
        this.calendar = calendar;
        this.day = day;
        this.month = month;
        this.year = year;
    }

    @Override
    public final boolean accept(Object entry) {
        calendar.setTime((Date) entry);
        if (calendar.get(Calendar.DAY_OF_MONTH) != day
                || calendar.get(Calendar.MONTH) != month
                || calendar.get(Calendar.YEAR) != year) {
            return true;
        }
        return false;
    }
}
