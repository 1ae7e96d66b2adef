package com.tortaria.logmx;

/**
 * How a newly selected file should be opened.
 */
public enum OpenMode {
	ASK,
	NEW_TAB,
	MERGE;
}
