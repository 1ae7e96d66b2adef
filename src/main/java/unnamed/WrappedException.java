package unnamed;

/**
 * Wrapper class for exceptions
 */
public final class WrappedException extends Exception {
	
	public WrappedException(Exception e) {
		super(e);
	}

	public WrappedException() {
		super();
	}

}
