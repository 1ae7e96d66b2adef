/*
 * Checked exception that carries only an integer code, read back with getCode.
 */
package unnamed;

public final class ErrorCodeException extends Exception {
	private final int code;
	
	public ErrorCodeException(int code) {
		this.code = code;
	}
	
	public final int getCode() { return code; }
}
