package com.tortaria.logmx.util.log;

import com.tortaria.logmx.LogMXMain;
import com.tortaria.logmx.util.AppUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <p>
 * Logger of the application, wrapping a java.util.logging Logger.
 * When logs are disabled, nothing is logged.
 * </p>
 * 
 * <p>
 * @see StdStreamRedirect
 * </p> 
 */
public final class AppLogger {

	private final Logger logger;

	private AppLogger(String category) {
		
		if (category == null) {
			logger = null;
		}
		else {
			logger = Logger.getLogger(category);
		}
	}

	/**
	 * Get the log associated with the name passed in argument
	 * (prefixed with "com.tortaria.logmx.").
	 */
	public final static AppLogger getLogger(String category) {
		
		String fullName = "com.tortaria.logmx." + category;
		
		if (LogMXMain.getInstance().hasLoggingConfig()) {
			return new AppLogger(fullName);
		}
		
		return new AppLogger(null);
	}

	/**
	 * Log a message.
	 */
	public final void log(Level level, String message) {
		
		if (logger != null) {
			logger.log(level, message);
		}
	}

	/**
	 * Log a message at FINER level.
	 */
	public final void finer(String message) {
		log(Level.FINER, message);
	}

	/**
	 * Log a message at FINE level.
	 */
	public final void fine(String message) {
		log(Level.FINE, message);
	}

	/**
	 * Log a message at INFO level.
	 */
	public final void info(String message) {
		log(Level.INFO, message);
	}

	/**
	 * Log a message at WARNING level.
	 */
	public final void warning(String message) {
		log(Level.WARNING, message);
	}

	/**
	 * Log a message at SEVERE level.
	 */
	public final void severe(String message) {
		log(Level.SEVERE, message);
	}

	/**
	 * Log an exception.
	 */
	public final void logException(String message, Throwable t) {
		
		String stack = AppUtils.stackTraceToString(t);
		log(Level.SEVERE, message + '\n' + stack);
	}

	/**
	 * Get the logging status for a given level.
	 * Always false when logs are disabled.
	 */
	public final boolean isLoggable(Level l) {
		
		if (logger != null) {
			return logger.isLoggable(l);
		}
		
		return false;
	}
}
