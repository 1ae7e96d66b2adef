/*
 * Application exception for import failures, built with or without a message.
 */
package unnamed;

public final class ImportException extends AppException {

	public ImportException(String message) {
		super(message);
	}

	public ImportException() {
		super();
	}

}
