/*
 * Checked exception that EntryInterlacer throws when an entry's time cannot be determined, with or
 * without a cause.
 */
package unnamed;

public final class InterlaceException extends Exception {
    public InterlaceException(String message, Throwable cause) {
        super(message, cause);
    }

    public InterlaceException(String message) {
        super(message);
    }
}
