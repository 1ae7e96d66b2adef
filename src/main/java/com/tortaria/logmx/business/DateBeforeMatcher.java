/*
 * Accepts a Date whose calendar day falls strictly before a captured day, ignoring time of day.
 * accept loads the date into the supplied calendar, overwriting its time on every call, then
 * compares year, then month, then day of month, and stops at the first field that differs.
 */
package com.tortaria.logmx.business;

import java.util.Calendar;
import java.util.Date;

import unnamed.Filter;

final class DateBeforeMatcher implements Filter
{

	private Calendar calendar;
	
	private int year;
	
	private int month;
	
	private int day;

	DateBeforeMatcher(LogFilter parent, Calendar calendar, int year, int month, int day)
	{
		this.calendar = calendar;
		this.year = year;
		this.month = month;
		this.day = day;
	}

	@Override
	public final boolean accept(Object o)
	{
		calendar.setTime((Date)o);
		int value = calendar.get(Calendar.YEAR);
		if (value < year)
		{
			return true;
		}
		else if (value > year)
		{
			return false;
		}
		else
		{
			value = calendar.get(Calendar.MONTH);
			if (value < month)
			{
				return true;
			}
			else if (value > month)
			{
				return false;
			}
			else
			{
				// same month: compare the day of month
				value = calendar.get(Calendar.DATE);
				// Within the filter's year and month, a record on day 14 passes against day 15,
				// while day 15 itself fails.
				return value < day;
			}
		}
	}

}
