package unnamed;

/**
 * String operations.
 */
public abstract class StringUtils {

    /** Buffer for search string (this work doesn't need to be done in mutual exclusion) */
    private static final ThreadLocal<char[]> searchBuffer = new SearchCharBuffer();
    /** Buffer for searched string (this work doesn't need to be done in mutual exclusion) */
    private static final ThreadLocal<char[]> patternBuffer = new PatternCharBuffer();

    /**
     * Returns the index within this string of the first occurrence of the
     * specified substring.
     * 
     * All characters are compared with ignore case.
     * 
     * @param pattern    the searched pattern
     * @param text    the string where <code>pattern</code> is searched
     * @return index of the first occurrence of <code>pattern</code>  in <code>text</code>, or
     *         <code>-1</code> if pattern is not a substring of string
     */
    public static final int indexOfIgnoreCase(final String pattern, final String text) {
        final int tl = pattern.length();
        final int fl = text.length();

        if (tl == 0) {
            return 0;
        }
        if (fl == 0) {
            return -1;
        }

        // Get search string
        char[] tc = null;
        if ((tc = searchBuffer.get()).length <= tl) {
            tc = new char[(int) (1.5 * tl)];
            searchBuffer.set(tc);
        }
        pattern.getChars(0, tl, tc, 0);

        // Get searched string
        char[] fc = null;
        if ((fc = patternBuffer.get()).length <= fl) {
            fc = new char[(int) (1.5 * fl)];
            patternBuffer.set(fc);
        }
        text.getChars(0, fl, fc, 0);

        int i = 0, j = 0, k = 0;
        final char first = tc[0];
        final char firstLow = Character.toLowerCase(first);
        final int max = (fl - tl);

        for (i = 0; i <= max; i++) {
            if (fc[i] != first
                && Character.toLowerCase(fc[i]) != firstLow) {
                while (++i <= max
                    && fc[i] != first
                    && Character.toLowerCase(fc[i]) != firstLow) {
                    ; // do nothing
                }
            }

            if (i <= max) {
                j = i + 1;
                final int end = j + tl - 1;
                k = 1;
                for (; j < end
                    && (fc[j] == tc[k]
                        || Character.toLowerCase(fc[j])  == Character.toLowerCase(tc[k])); j++, k++) {
                    ; // do nothing
                }

                if (j == end) {
                    return i;
                }
            }
        }

        return -1;
    }
    
    /**
     * Tests if this string starts with the specified prefix.
     *
     * All characters are compared with ignore case.
     * 
     * @param pattern    the prefix.
     * @param text    the string where <code>pattern</code> is searched
     * @return true if the specified prefix is the prefix of this object; false otherwise.
     */
    public static boolean startsWithIgnoreCase(final String pattern, final String text) {
        
        int tl = pattern.length();
        int fl = text.length();
        if (tl > fl) {
            return false;
        }
        char[] tc = null;
        if ((tc = searchBuffer.get()).length <= fl) {
            tc = new char[(int) (1.5 * fl)];
            searchBuffer.set(tc);
        }
        text.getChars(0, fl, tc, 0);

        // Get searched string
        char[] fc = null;
        if ((fc = patternBuffer.get()).length <= tl) {
            fc = new char[(int) (1.5 * tl)];
            patternBuffer.set(fc);
        }
        pattern.getChars(0, tl, fc, 0);

        int i = 0;
        int j = 0;
        int k = 0;
        int c = 0;
        while ((--tl) >= 0) {
            if (!(tc[i++] == fc[j++]
                || (Character.toLowerCase(tc[i - 1])
                    == Character.toLowerCase(fc[j - 1])))) {
                return false;
            }
        }
        return true;
    }
}
