package com.tortaria.logmx;

/**
 * Run modes:
 * <UL>
 * <LI><CODE>GUI</CODE>: graphical user interface</LI>
 * <LI><CODE>CONSOLE_EXPORT</CODE>: console export mode</LI>
 * <LI><CODE>CONSOLE_MONITOR</CODE>: console monitoring mode</LI>
 * </UL>
 */
public enum RunMode {
	GUI, CONSOLE_EXPORT, CONSOLE_MONITOR;
}
