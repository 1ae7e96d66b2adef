/*
 * Checked exception with a message, thrown when a requested sort is refused.
 */
package unnamed;

public final class SortNotAllowedException extends Exception {
    public SortNotAllowedException(String message) {
        super(message);
    }
}
