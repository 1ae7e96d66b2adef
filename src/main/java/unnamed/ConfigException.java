/*
 * Application exception for configuration errors, built with or without a message.
 */
package unnamed;

public class ConfigException extends AppException {
	
	public ConfigException(String message) {
		super(message);
	}

	public ConfigException() {
	}

}
