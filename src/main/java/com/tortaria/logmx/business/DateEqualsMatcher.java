/*
 * Accepts a Date that falls on the captured day, month and year as read through the supplied
 * calendar, so the time of day is ignored. accept overwrites that calendar's time on every call,
 * and the constructor takes its arguments as day, month, year.
 */
package com.tortaria.logmx.business;

import java.util.Calendar;
import java.util.Date;

import unnamed.Filter;

final class DateEqualsMatcher implements Filter
{

	private Calendar calendar;
	
	private int day;
	
	private int month;
	
	private int year;

	DateEqualsMatcher(LogFilter parent, Calendar calendar, int day, int month, int year)
	{
		this.calendar = calendar;
		this.day = day;
		this.month = month;
		this.year = year;
	}

	@Override
	public final boolean accept(Object o)
	{
		calendar.setTime((Date)o);
		
		return 
			calendar.get(Calendar.DATE) == day 
			&&
			calendar.get(Calendar.MONTH) == month 
			&& 
			calendar.get(Calendar.YEAR) == year;
	}

}
