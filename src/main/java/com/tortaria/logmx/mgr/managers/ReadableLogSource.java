/*
 * Contract for a log source that is set up from a LogURL, authenticates, and lists directory
 * entries for the directory managers to filter.
 */
package com.tortaria.logmx.mgr.managers;

import com.tortaria.logmx.business.LogURL;

import java.util.List;

public interface ReadableLogSource {

	void init(LogURL url, String sessionURL) throws Exception;

	/**
	 * Performs credentials setup if necessary.
	 */
	void authenticate() throws Exception;

	boolean isNested();

	/**
	 * Lists the entries of the given directory path.
	 */
	List<RemoteFileEntry> listFiles(String path) throws Exception;

	void releaseResources(boolean mayBeRelaunched);

}
