/*
 * A regex-driven parser whose patterns come from parsing a Log4jPatternLogParser with Log4jPatternParser; all
 * line handling is inherited from RegexLogFileParser, and only the names shown to users differ.
 */
package com.tortaria.logmx.mgr.parsers;

import unnamed.ParsedPattern;
import unnamed.Log4jPatternParser;
import unnamed.Log4jPatternLogParser;

public class Log4jPatternLogFileParser extends RegexLogFileParser {

	public Log4jPatternLogFileParser(Log4jPatternLogParser search) {
		this(new Log4jPatternParser().parse(search));
	}

	private Log4jPatternLogFileParser(ParsedPattern pp) {
		super(pp);
	}

	@Override
	public String getParserName() {
		return "Log4jPatternParser";
	}

	@Override
	public String getSupportedFileType() {
		return "Log4j Pattern layout";
	}

}
