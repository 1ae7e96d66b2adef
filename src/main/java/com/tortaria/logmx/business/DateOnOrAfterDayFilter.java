/*
 * Accepts a Date on the given calendar day or any later day, comparing year, then zero-based
 * month, then day of month.
 */
package com.tortaria.logmx.business;

import java.util.Calendar;
import java.util.Date;

import unnamed.Filter;

final class DateOnOrAfterDayFilter implements Filter {

    private Calendar calendar;
    private int day;
    private int month;
    private int year;

    DateOnOrAfterDayFilter(LogFilter criteria, Calendar calendar, int year,
            int month, int day) {
        this.calendar = calendar;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public final boolean accept(Object entry) {
        // Reuses the shared calendar, so its time zone sets day boundaries and each call replaces
        // its time.
        calendar.setTime((Date) entry);
        int curYear = calendar.get(Calendar.YEAR);
        if (curYear > year)
            return true;
        else if (curYear < year)
            return false;
        int curMonth = calendar.get(Calendar.MONTH);
        if (curMonth > month)
            return true;
        else if (curMonth < month)
            return false;
        int curDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Unlike the strict after-day filter, this uses >=. Example: a target of 2020, 4, 10
        // accepts entries on days 10 and 11 of that month.
        if (curDay >= day)
            return true;
        else
            return false;
    }
}
