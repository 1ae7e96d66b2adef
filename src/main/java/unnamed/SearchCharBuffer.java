/*
 * Second per-thread 4096-char scratch array, kept apart so StringUtils can copy both strings.
 */
package unnamed;

final class SearchCharBuffer extends ThreadLocal<char[]> {
    
    @Override
    protected final char[] initialValue() {
        return new char[4096];
    }
}
