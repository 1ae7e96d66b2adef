/*
 * Accepts an Integer strictly greater than the parent filter's intValue, which is read again on
 * every call.
 */
package com.tortaria.logmx.business;

import unnamed.Filter;

final class IntGreaterMatcher implements Filter
{

	private LogFilter filter;

	IntGreaterMatcher(LogFilter parent)
	{
		this.filter = parent;
	}

	@Override
	public final boolean accept(Object object)
	{
		return ((Integer)object).intValue() > filter.intValue.intValue();
	}

}
