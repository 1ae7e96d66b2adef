package com.tortaria.logmx.util;

/**
 * A duration split into days, hours, minutes, seconds and milliseconds.
 */
final class TimeParts {
	int days;
	int hours;
	int minutes;
	int seconds;
	int millis;
}
