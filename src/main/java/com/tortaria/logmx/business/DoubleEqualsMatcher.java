/*
 * Accepts a Double equal under primitive == to the parent's doubleValue, so NaN never matches and
 * 0.0 equals -0.0.
 */
package com.tortaria.logmx.business;

import unnamed.Filter;

final class DoubleEqualsMatcher implements Filter
{

	private LogFilter filter;

	DoubleEqualsMatcher(LogFilter parent)
	{
		this.filter = parent;
	}

	@Override
	public final boolean accept(Object o)
	{
		return ((Double)o).doubleValue() == filter.doubleValue.doubleValue();
	}

}
