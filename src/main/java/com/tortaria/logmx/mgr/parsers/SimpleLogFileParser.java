/*
 * Builds its parser from a SimpleLogParser's settings through the Log4jPatternLogFileParser
 * constructor and keeps the document's format pattern for callers; parsing is otherwise inherited
 * unchanged.
 */
package com.tortaria.logmx.mgr.parsers;

import unnamed.SimpleLogParser;

public class SimpleLogFileParser extends Log4jPatternLogFileParser {

	private final String fpattern;

	public SimpleLogFileParser(SimpleLogParser document) {
		super(document.getSettings());
		this.fpattern = document.getPattern();
	}

	@Override
	public String getParserName() {
		return "Simple Parser";
	}

	@Override
	public String getSupportedFileType() {
		return "Files using described format";
	}

	public final String getFormatPattern() {
		return this.fpattern;
	}
}
