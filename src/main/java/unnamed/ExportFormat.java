package unnamed;

/**
 * Enum that represents the type of export to perform.
 */
public enum ExportFormat {
	CSV,
	XML,
	HTML,
	JSON,
	TAB,
	LOGMX_FILE // native LogMX file
}
