/*
 * Size choices, each carrying a byte count of 1024, 10240 or 512000, with ALL_FILE holding -1
 * instead.
 */
package unnamed;

public enum SizeLimit {

    SMALL(1L * 1024L),
    MEDIUM(10L * 1024L),
    LARGE(500L * 1024L),
    ALL_FILE(-1L);

    public final long bytes;

    private SizeLimit(long size) {
        bytes = size;
    }
}
