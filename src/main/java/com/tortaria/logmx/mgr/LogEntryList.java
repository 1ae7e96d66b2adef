/*
 * An ArrayList of log entries whose only change is a public removeRange.
 */
package com.tortaria.logmx.mgr;

import java.util.ArrayList;
import java.util.Collection;

import com.tortaria.logmx.business.LogEntry;

public final class LogEntryList extends ArrayList<LogEntry> {
	
	public LogEntryList() {
		super();
	}
	
	public LogEntryList(int initialCapacity) {
		super(initialCapacity);
	}
	
	public LogEntryList(Collection<LogEntry> c) {
		super(c);
	}
	
	/**
	 * ArrayList declares removeRange protected, so widening it lets holders drop a whole span,
	 * fromIndex inclusive to toIndex exclusive, in one call.
	 */
	@Override
	public final void removeRange(int fromIndex, int toIndex) {
		super.removeRange(fromIndex, toIndex);
	}
	
}
