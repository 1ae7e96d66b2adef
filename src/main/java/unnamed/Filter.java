package unnamed;

/**
 * The {@code Filter} interface provides a check that determines if an object input is correct.<br/>
 */
public interface Filter {
    /**
     * Checks if the {@code checkedObject} is accepted.<br/>
     * @param checkedObject - The object to check.
     * @return true if the check was successful. Otherwise, false.
     */
    boolean accept(Object checkedObject);
}
