package unnamed;

import java.io.IOException;
import java.io.Reader;

/**
 * This class reads lines of text from a <code>Reader</code>. This class
 * automatically fills the local buffer from the underlying I/O source. The
 * behaviour of this class are similar to
 * <code>BufferedReader</code>, except for the possibility to get the position
 * of the cursor in the underlying buffer.
 */
public final class LineReader {

    /** Buffer */
    private char[] buffer = null;
    /** Buffer position */
    private int bufferPos = 0;
    /** Buffer limit */
    private int bufferLimit = 0;
    /** Buffer size */
    private final int bufferSize;
    /** Underlying I/O source */
    private final Reader reader;
    /** Number of characters read from the original source */
    private long charsRead = 0;
    /** Whether the end of the input stream is reached. */
    private boolean eof = false;

    // ================================================================================= CONSTRUCTION
    
    /**
     * Constructor.
     * 
     * @param reader    underlying reader
     * @param bufferSize    requested buffer size (ignored, a fixed size is used)
     * @param initialOffset    initial offset in the source reader
     */
    public LineReader(
        final Reader reader,
        final int bufferSize,
        final long initialOffset) {

        this.reader = reader;
        this.bufferSize = 16384;
        buffer = new char[this.bufferSize];
        bufferLimit = 0;
        bufferPos = 0;
        charsRead = initialOffset;
    }

    // ==================================================================== PRIVATE METHODS

    /**
     * Returns the next character. This method attempts to fill the internal
     * buffer in if it is exhausted.
     * 
     * @return the next character, or <code>-1</code> if the end of the
     *         underlying reader is reached
     * @throws IOException if an IOException occurs
     */
    private final int fill() throws IOException {

        if (bufferPos >= bufferLimit) { // Attempt to fill buffer
            final int readChars = reader.read(buffer, 0, bufferSize);
            if (readChars >= 0) {
                charsRead += readChars;
                bufferLimit = readChars;
                bufferPos = 0;
            }
            if (readChars < 0) {
                return -1;
            }
        }
        if (bufferLimit == 0) {
            return -1;
        }
        return buffer[bufferPos++];
    }

    // ==================================================================== PUBLIC METHODS

    /**
     * Returns position of the cursor in the underlying stream (this value is
     * always <code>>= 0</code>).
     * 
     * @return position of the cursor in the underlying stream (this value is
     *         always <code>>= 0</code>)
     */
    public final long getPosition() {
        return charsRead - bufferLimit + bufferPos;
    }

    /**
     * Reads a line of text.
     * 
     * @return a line of text, or null if the end of the stream has been reached.
     * @throws IOException if an I/O error occurs
     */
    public final String readLine() throws IOException {

        int c, c2;
        StringBuilder result = new StringBuilder(80);

        eof = false;

        for (;;) {

            c = fill(); // -1 at end of stream

            if (c == '\r' || c == '\n') {
                c2 = fill();
                if ((c2 == '\r' || c2 == '\n') && c2 != c) {
                    // do nothing
                } else if (c2 == -1) {
                    // do nothing
                } else {
                    bufferPos--;
                }
                break;
            } else if (c == -1) {
                eof = true;
                break;
            } else {
                result.append((char) c);
            }
        }
        if (eof && result.length() == 0) {
            return null;
        } else {
            return result.toString();
        }
    }

    /**
     * Closes the underlying reader.
     * 
     * @throws IOException if an I/O error occurs
     */
    public final void close() throws IOException {
        reader.close();
    }

    /**
     * Returns <code>true</code> if the end of stream was reached. This method
     * should be called just after a call to <code>readLine()</code>.
     * 
     * @return <code>true</code> if the end of stream was reached, otherwise <code>false</code>
     */
    public final boolean isEof() {
        return eof;
    }
}
