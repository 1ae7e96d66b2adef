/*
 * Accepts an Integer less than or equal to the parent filter's intValue, which is read again on
 * every call.
 */
package com.tortaria.logmx.business;

import unnamed.Filter;

final class IntLessOrEqualMatcher implements Filter
{

	private LogFilter filter;

	IntLessOrEqualMatcher(LogFilter parent)
	{
		this.filter = parent;
	}

	@Override
	public final boolean accept(Object o)
	{
		return ((Integer)o).intValue() <= filter.intValue.intValue();
	}

}
