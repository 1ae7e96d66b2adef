/*
 * Reads an IDE reply line by line until the socket's stream ends and appends each line to a shared
 * buffer. Whatever happens, it then clears the shared running flag under the shared mutex, wakes
 * the sender waiting there, and closes the socket.
 */
package unnamed;

import com.tortaria.logmx.util.AppUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.net.Socket;

// Fetches line preview from server
final class ResponseReaderThread extends Thread {
	
	private BufferedReader reader; // In
	private StringBuilder output; // Out
	private Object mutex; // Out
	private boolean[] running; // Out
	private Socket socket; // In (for terminating connection)
	
	ResponseReaderThread(final String name, final BufferedReader r, final StringBuilder sb, final Object mutex, final boolean[] running, final Socket s) {
		super(name);
		this.reader = r;
		this.output = sb;
		this.mutex = mutex;
		this.running = running;
		this.socket = s;
	}
	
	@Override
	public final void run() {
		String line;
		try
			{
			// Each line gets a newline, and the last one is removed afterwards, so the lines "a"
			// and "b" give "a\nb".
			while ((line = reader.readLine()) != null)
				{
				output.append(line).append('\n');
				}
			// Remove last \n
			if (output.length() != 0) { output.setLength(output.length() - 1); }
			}
		catch (final IOException ex)
			{
			ex.printStackTrace();
			// Add error to buffer
			output.append("\n** ERROR while reading response from IDE: ").append(AppUtils.describeException(ex));
			}
		finally
			{
			synchronized (mutex)
				{
				// Clearing the flag under the mutex tells sendCommand that the reply is complete
				// and no timeout occurred.
				running[0] = false;
				mutex.notifyAll();
				}
			// Close stream
			try
				{
				socket.close();
				}
			catch (final IOException ex)
				{
				ex.printStackTrace();
				}
			}
	}
	
}
