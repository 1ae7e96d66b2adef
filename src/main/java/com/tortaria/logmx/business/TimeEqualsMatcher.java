/*
 * Accepts a Date only when its millisecond timestamp exactly equals the captured one; any
 * difference fails.
 */
package com.tortaria.logmx.business;

import java.util.Date;

import unnamed.Filter;

final class TimeEqualsMatcher implements Filter
{

	private long time;

	TimeEqualsMatcher(LogFilter parent, long time)
	{
		this.time = time;
	}

	@Override
	public final boolean accept(Object o)
	{
		return ((Date)o).getTime() == time;
	}

}
