package unnamed;

/**
 * A type of receiver (transport and format) with the logging frameworks that can send to it,
 * and whether each framework's classes still have to be added to read its serialized events.
 */
final class LoggerType {
	final String name;
	final boolean logbackSupported;
	final boolean log4j1Supported;
	final boolean log4j2Supported;
	boolean logbackNeedsJars = false;
	boolean log4j1NeedsJars = false;
	boolean log4j2NeedsJars = false;

	LoggerType(String name, boolean logbackSupported, boolean log4j1Supported, boolean log4j2Supported) {
		this.name = name;
		this.logbackSupported = logbackSupported;
		this.log4j1Supported = log4j1Supported;
		this.log4j2Supported = log4j2Supported;
	}
}
