package com.tortaria.logmx.mgr;

import com.tortaria.logmx.business.PositionedFilter;

import java.util.List;
import java.util.Set;

import unnamed.MergedLogEntry;

/**
 * Interface describing an entity able to give one or more parsers, depending
 * on a filter.
 *
 */
@SuppressWarnings("rawtypes")
public interface ParsingSource {

	
	MergedLogEntry getParser(PositionedFilter filter);
	
	/**
	 * @return the parsers managed by this source
	 */
	List<MergedLogEntry> getParsers();
	
	/**
	 * @return all the LogFileParser, merged or not, managed by this
	 * 	source.
	 */
	Set<LogFileParser> getLogFileParsers();
	
	
	long getSize();
}
