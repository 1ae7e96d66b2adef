package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;

/**
 * Read-only random access to a local file that also reads lines ("\n", "\r" or "\r\n"
 * terminated) decoded with the file's encoding, for the auto-refresh of local files.
 */
public final class RandomAccessLineReader extends RandomAccessFile {

	private final Charset charset;

	/** Whether the last line read ended with the end of the file rather than a line terminator */
	private boolean endOfFile = false;

	public RandomAccessLineReader(File file, String encoding) throws IOException {
		super(file, "r");
		this.charset = (encoding == null) ? Charset.defaultCharset() : Charset.forName(encoding);
	}

	/**
	 * @return the next line without its terminator, or null at the end of the file
	 */
	public final String readDecodedLine() throws IOException {
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream(256);
		endOfFile = false;
		int c;
		while ((c = read()) != -1) {
			if (c == '\n') {
				break;
			}
			if (c == '\r') {
				final long afterCr = getFilePointer();
				if (read() != '\n') {
					seek(afterCr);
				}
				break;
			}
			bytes.write(c);
		}
		if (c == -1) {
			endOfFile = true;
			if (bytes.size() == 0) {
				return null;
			}
		}
		return new String(bytes.toByteArray(), charset);
	}

	/**
	 * @return true if the last line read was ended by the end of the file
	 */
	public final boolean lineTerminationInfo() {
		return endOfFile;
	}
}
