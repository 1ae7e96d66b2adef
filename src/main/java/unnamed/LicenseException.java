/*
 * Configuration exception subtype for license errors, with only the default constructor.
 */
package unnamed;

public final class LicenseException extends ConfigException {
	
}
