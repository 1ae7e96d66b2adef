package unnamed;

/**
 * Exception thrown when sorting fails
 * 
 * 
 */

public final class SortException extends Exception {

    /**
     * Constructor
     * 
     * @param appMessage Human readable exception's message
     */
    public SortException(String appMessage) {
        super(appMessage);
    }

    /**
     * Constructor
     * 
     * @param appMessage Human readable exception's message
     * @param addException Backtrace exception
     */
    public SortException(String appMessage, Exception addException) {
        super(appMessage, addException);
    }
}
