package com.tortaria.logmx.util.log;

import java.io.ByteArrayOutputStream;
import java.util.logging.Level;

/**
 * Log stream to redirect the STDOUT in INFO level.
 */
final class StdoutLogStream extends ByteArrayOutputStream {

	/**
	 * Write a new byte sequence.
	 */
	@Override
	public synchronized final void write(byte[] b, int off, int len) {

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
			StdStreamRedirect.stdoutLog.log(Level.INFO, new String(buf, 0, fix + 1));
		}
		
		this.reset();
	}
}
