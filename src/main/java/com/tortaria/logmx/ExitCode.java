/*
 * Each constant pairs a process outcome with the integer code that LogMXMain passes to System.exit
 * or ErrorCodeException.
 */
package com.tortaria.logmx;

/** List of error codes defined for LogMX */
public enum ExitCode {
	EXIT_CODE_OK(0),
	EXIT_CODE_CMD_LINE_SYNTAX_ERROR(-1),
	EXIT_CODE_LICENSE_FILE_ERROR(-99),

	EXIT_CODE_CONSOLE_MONITORING_ERROR(10),
	EXIT_CODE_CONSOLE_MONITORING_ALERT_ERROR(11),
	EXIT_CODE_CONSOLE_MONITORING_NO_INPUT_FILE(12),

	EXIT_CODE_CONSOLE_EXPORT_ERROR(20);

	final int code;

	ExitCode(int code) {
		this.code = code;
	}
}
