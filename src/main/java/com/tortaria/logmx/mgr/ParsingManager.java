package com.tortaria.logmx.mgr;

/**
 * A parsing source whose parsing can be started and monitored.
 *
 */
public interface ParsingManager extends ParsingSource {
	
	/**
		Start the parsing operation
	 */
	void startParsing();
	
	/**
		Tells whether the parsing operation is in progress
		@return true if parsing is in progress
	 */
	boolean isParsing();
	
	
	boolean isComplete();
}
