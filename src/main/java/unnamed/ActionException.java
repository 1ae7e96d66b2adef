package unnamed;

/**
 * Exception thrown when an action cannot be processed due to an error. Besides
 * its message, the exception holds a detail helping the user to understand the
 * nature of the encountered error.
 **/
public final class ActionException
extends Exception {
    
    private String detail = null;


    /**
     * Creates a new action exception, providing a message and a detail.
     * @param message the message of the exception.
     * @param detail the detail of the exception.
     **/
    public ActionException(String message, String detail) {
        super(message);
        this.detail = detail;
    }
    
    
    /**
     * Returns the detail of this exception.
     * @return the detail attribute.
     **/
    public final String getDetail() {
        return detail;
    }

}
