/*
 * Accepts an Integer greater than or equal to the parent filter's intValue, which is read again on
 * each call.
 */
package com.tortaria.logmx.business;

import unnamed.Filter;

final class IntGreaterOrEqualMatcher implements Filter
{

	private LogFilter filter;

	IntGreaterOrEqualMatcher(LogFilter parent)
	{
		this.filter = parent;
	}

	@Override
	public final boolean accept(Object o)
	{
		return ((Integer)o).intValue() >= filter.intValue.intValue();
	}

}
