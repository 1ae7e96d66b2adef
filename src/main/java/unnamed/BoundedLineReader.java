package unnamed;

import java.io.IOException;
import java.io.Reader;

/**
 * Reads lines from a stream that goes on after the data of interest (such as an SCP transfer,
 * where the file content is followed by the protocol's status byte): once a limit is set, no
 * character past <code>limit</code> characters from the position set is returned.
 */
public final class BoundedLineReader {

	private final Reader reader;
	private final char[] buffer;
	private int bufferPos = 0;
	private int bufferLimit = 0;

	/** Characters consumed since the position was set */
	private long position = 0;
	/** Number of characters that may be read from the position set, -1 for no limit */
	private long limit = -1;

	public BoundedLineReader(Reader reader, int bufferSize) {
		this.reader = reader;
		this.buffer = new char[bufferSize];
	}

	private int next() throws IOException {
		if (limit >= 0 && position >= limit) {
			return -1;
		}
		if (bufferPos >= bufferLimit) {
			final int read = reader.read(buffer, 0, buffer.length);
			if (read <= 0) {
				return -1;
			}
			bufferPos = 0;
			bufferLimit = read;
		}
		position++;
		return buffer[bufferPos++];
	}

	/**
	 * @return the next line without its terminator, or null when the limit or the end of the stream is reached
	 */
	public final String readLine() throws IOException {
		final StringBuilder line = new StringBuilder(80);
		int c;
		while ((c = next()) != -1) {
			if (c == '\n') {
				return line.toString();
			}
			if (c == '\r') {
				final int after = next();
				if (after != '\n' && after != -1) {
					// not a "\r\n" pair: give the character back
					bufferPos--;
					position--;
				}
				return line.toString();
			}
			line.append((char) c);
		}
		return line.length() == 0 ? null : line.toString();
	}

	public final void setLimit(long limit) {
		this.limit = limit;
	}

	public final void setPosition(long position) {
		this.position = position;
	}

	public final void close() throws IOException {
		reader.close();
	}
}
