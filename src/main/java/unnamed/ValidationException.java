/*
 * Checked exception with an optional message; AboutDialog and FailingTask throw it without one.
 */
package unnamed;

public final class ValidationException extends Exception {
	public ValidationException() {}
	
	public ValidationException(String message) {
		super(message);
	}
}
