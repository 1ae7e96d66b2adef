/*
 * Base checked exception for application errors, built with or without a message.
 */
package unnamed;

public class AppException extends Exception {


	public AppException(String message) {
		super(message);
	}


	public AppException() {
		super();
	}

}
