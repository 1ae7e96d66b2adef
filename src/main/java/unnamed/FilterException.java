/*
 * Checked exception carrying an optional message and no other state.
 */
package unnamed;

public final class FilterException extends Exception {
	public FilterException() {
		super();
	}
	
	public FilterException(final String msg) {
		super(msg);
	}
}
