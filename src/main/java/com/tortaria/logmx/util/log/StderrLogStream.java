package com.tortaria.logmx.util.log;

import java.io.ByteArrayOutputStream;
import java.util.logging.Level;

/**
 * Log stream to redirect the STDERR in WARNING level.
 */
final class StderrLogStream extends ByteArrayOutputStream {

	/**
	 * Write a new byte sequence.
	 */
	@Override
	public final synchronized void write(byte[] b, int off, int len) {

		super.write(b, off, len);

		final String content = this.toString();
		
		char[] buf = content.toCharArray();
		
		// Drop last _cr_lf:
		int fix = buf.length - 1;
		
		for (; fix >= 0; fix--) {
			char c = buf[fix];
			if (c != '\r' && c != '\n') {
				break;
			}
		}
		
		if (fix != -1) {
			StdStreamRedirect.stderrLog.log(Level.WARNING, new String(buf, 0, fix + 1));
		}
		
        this.reset();
	}
}
