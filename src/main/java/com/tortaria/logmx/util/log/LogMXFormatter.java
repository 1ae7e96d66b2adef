/*
 * Formats each record as one line: timestamp, level name in brackets, logger name in parentheses,
 * the message, then the line separator.
 */
package com.tortaria.logmx.util.log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * LogMX logging formatter. 
 */
public class LogMXFormatter extends Formatter {

	/**
	 * CR LF is used only when the line.separator property is absent.
	 */
	private final String lineSeparator = System.getProperty("line.separator", "\r\n");

	/**
	 * This methods formats the log messages.
	 */
	@Override
	public String format(LogRecord record) {

		StringBuffer result = new StringBuffer(80);

		// A new SimpleDateFormat is built for each record, giving a two-digit year and millisecond
		// precision.
		result.append(new SimpleDateFormat("dd/MM/yy HH:mm:ss.SSS")
				.format(new Date(record.getMillis())));
		result.append(" [").append(record.getLevel().getName()).append("] ");
		result.append("(").append(record.getLoggerName()).append(") ");
		// getMessage is the raw text, so any record parameters are not substituted into it.
		result.append(record.getMessage()).append(lineSeparator);

		return result.toString();
	}
}
