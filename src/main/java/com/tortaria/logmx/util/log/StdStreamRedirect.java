package com.tortaria.logmx.util.log;

import com.tortaria.logmx.LogMXMain;

import java.io.PrintStream;
import java.util.logging.ConsoleHandler;
import java.util.logging.Handler;
import java.util.logging.LogManager;
import java.util.logging.Logger;

/**
 * <p>
 * Redirect STDOUT and STDERR streams to the logs.
 * The streams are not redirected in console mode, when logs are disabled,
 * when no log handler is configured, or when logs are already sent to
 * a console handler.
 * STDOUT is logged at INFO level whereas STDERR is logged at WARNING level.</p>
 * 
 * <p>
 * To disable this redirect, set the <code>noStdOutErrRedirect</code>
 * Java system property to <code>1</code> on LogMX startup.
 * </p>
 */
public abstract class StdStreamRedirect {

	private static boolean redirected = false;
	private static String redirectReason = null;
	private static final AppLogger log = AppLogger.getLogger("SSR");
	
	// Used in StdoutLogStream, StderrLogStream:
	static final AppLogger stdoutLog = AppLogger.getLogger("_STDOUT");
	static final AppLogger stderrLog = AppLogger.getLogger("_STDERR");
	
	/**
	 * <p>
	 * Redirect STD streams if they are not already used by the logging system.
	 * Returns <code>true</code> if STD streams are redirected, <code>false</code> otherwise.</p>
	 * 
	 */
	public static boolean redirectStdStreams() {
		
		String reason;
		
		if (LogMXMain.getInstance().isConsoleMode()) {
			redirected = false;
			reason = "console mode";
		}
		else if (!LogMXMain.getInstance().hasLoggingConfig()) {
			redirected = false;
			reason = "logs disabled";
		}
		else if (isRedirectDisabled()) {
			redirected = false;
			reason = "redirect disabled by System property";
		}
		else if (!hasLogHandler()) {
			redirected = false;
			reason = "logs without handler";
		}
		else {
			
			// Java logging available:
			
			boolean stdHandler = false;
			
			LogManager logManager = LogManager.getLogManager();
			if (logManager != null) {
				Logger logger = logManager.getLogger(""); // root logger
				if (logger != null) {
					Handler[] handlers = logger.getHandlers();
					if (handlers != null) {
						for (Handler h : handlers) {
							if (h != null) {
								if (h instanceof ConsoleHandler) {
									stdHandler = true;
									break;
								}
							}
						}
					}
				}
			}
			
			if (stdHandler) {
				// LogMX output already sent in console (STDOUT/STDERR):
				redirected = false;
				reason = "logs sent to STD streams";
			}
			else {
				// We can redirect STD outputs:
				
				redirected = true;
				reason = null;
				
				System.setOut(new PrintStream(new StdoutLogStream()));
				System.setErr(new PrintStream(new StderrLogStream()));
			}
		}
		
		redirectReason = reason;
		
		if (redirected) {
			log.fine("STDOUT/STDERR redirected to logs");
		}
		else {
			log.fine("STDOUT/STDERR not redirected to logs (" + reason + ")");
		}
		
		return redirected;
	}

	private static boolean hasLogHandler() {
		
		try {
			LogManager logManager = LogManager.getLogManager();
			if (logManager != null) {
				String lh = logManager.getProperty("handlers");
				return (lh != null) && lh.trim().length() != 0;
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	private static boolean isRedirectDisabled() {

		try {
			String v = System.getProperty("noStdOutErrRedirect");
			return (v != null) && v.equals("1");
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}
	
	/**
	 * Check if STD streams are redirected.
	 */
	public static boolean isRedirected() {
		return redirected;
	}
	
	/**
	 * Get the reason for no redirection (STD streams not redirected).
	 */
	public static String getRedirectReason() {
		return redirectReason;
	}
}
