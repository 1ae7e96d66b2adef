/*
 * Per-thread 4096-char scratch array for StringUtils' case-insensitive comparisons.
 */
package unnamed;

final class PatternCharBuffer extends ThreadLocal<char[]> {
    
    @Override
    protected final char[] initialValue() {
        return new char[4096];
    }
}
