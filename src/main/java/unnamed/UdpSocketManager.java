package unnamed;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.business.ParsedEntry;
import com.tortaria.logmx.util.log.AppLogger;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StringReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

/**
 * Simple {@link LogReader} reading log entries/lines from a UDP socket.
 */
public final class UdpSocketManager extends LogReader {
	
	/**
	 * UDP socket.
	 */
	private DatagramSocket socket;
	
	/**
	 * UDP packet used to receive UDP datagrams.
	 */
	private DatagramPacket packet = null;
	
	/**
	 * Reader used when receiving text lines.
	 */
	private BufferedReader reader = null;
	
	/**
	 * Reader used when receiving serialized entries.
	 */
	private ObjectInputStream objectInput = null;
	
	/**
	 * Receive buffer, allocated by {@link #receivePacket() receivePacket method}.
	 * 
	 * @see #receivePacket()
	 */
	private byte[] buffer = null;
	
	/**
	 * Remote address of the caller who sent last log entry.
	 */
	private InetAddress remoteAddress = null;
	
	/**
	 * Remote port number (of the sender who sent last log entry).
	 */
	private int remotePort = -1;
	
	/**
	 * Lock used to synchronize reads.
	 */
	private final Object lock;
	
	/**
	 * Logger used to build a log trace and provide logging from this component.
	 */
	private final AppLogger logger;
	
    /**
     * Creates a new instance from UDP port number and character set name (must
     * be among supported values).<br>
     * Applied buffer size is defined in {@link AppConfig}.
     * 
     * @param localPort   Port number where socket connections are listened to.
     * @param charset     Name of the character set used to decode messages
     *                    (read line by line).
     * @param syncRoot    Lock object used to synchronize reads.
     * @param follow      Flag passed to the parent reader; when set, entries
     *                    are received as serialized objects instead of text.
     * 
     * @throws Exception Thrown if the UDP port implied by given port number
     *                   cannot be used.
     */
	public UdpSocketManager(final int localPort, final String charset, final Object syncRoot, final boolean follow) throws Exception {
		super(localPort, charset, follow);
		this.socket = new DatagramSocket(localPort);
		this.socket.setReceiveBufferSize(AppConfig.socketManagerBufSize);
		this.lock = syncRoot;
		this.logger = AppLogger.getLogger("SocketManager.UDP:" + localPort);
	}
	
	@Override
	public final void close() {
		try {
			this.buffer = null;
			if (this.socket != null) {
				this.socket.close();
				this.socket = null;
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	public final String readLine() throws IOException {
		synchronized (this.lock) {
			if (this.logger.isLoggable(Level.FINE)) {
				this.logger.fine("Reading line...");
			}
			if ((this.reader == null) && !this.receivePacket()) {
				return null;
			}
			/* Read the line. */
			String line = this.reader.readLine();
			if (line == null) {
				this.receivePacket();
				if (this.reader == null) {
					return null;
				}
				line = this.reader.readLine();
			}
			return line;
		}
	}
	
	@Override
	public final ParsedEntry readEntry() throws IOException {
		synchronized (this.lock) {
			if ((this.reader == null) && !this.receivePacket()) {
				return null;
			}
			Object obj = null;
			try {
				obj = this.objectInput.readObject();
				if (this.logger.isLoggable(Level.FINE)) {
					this.logger.fine("Read [" + obj + ']' + ((obj == null) ? "" : 
							" (" + obj.getClass() + ')'));
				}
				if (obj == null) {
					if (!this.receivePacket()) {
						return null;
					}
					obj = this.objectInput.readObject();
					if (this.logger.isLoggable(Level.FINE)) {
						this.logger.fine("Read 2 [" + obj + ']' + ((obj == null) ? "" : 
								" (" + obj.getClass() + ')'));
					}
				}
			}
			catch (ClassNotFoundException ex) {
				ex.printStackTrace();
				LogEventDeserializer.reportMissingClass(ex);
				return null;
			}
			return LogEventDeserializer.toParsedEntry(obj);
		}
	}
	
	/**
	 * Receives a datagram and wraps the received bytes in the appropriate
	 * reader type depending on the content type of this socket.
	 * 
	 * @return <code>true</code> if a datagram has been received,
	 *         <code>false</code> on time-out or if the socket is closed or
	 *         failed.
	 * 
	 * @throws IOException Thrown in case wrapping readers to access incoming
     *                     data could not be created.
	 * 
	 * @see #buffer
	 */
	private boolean receivePacket() throws IOException {
		synchronized (this.lock) {
			if (this.buffer == null) {
				this.buffer = new byte[131072]; // 128 KB receive buffer
			}
			if (this.socket == null) {
				return false;
			}
			this.packet = new DatagramPacket(this.buffer, this.buffer.length);
			try {
				if (this.logger.isLoggable(Level.FINE)) {
					this.logger.fine("Waiting for datagram...");
				}
				this.socket.receive(this.packet);
				this.remoteAddress = this.packet.getAddress();
				this.remotePort = this.packet.getPort();
			}
			catch (SocketTimeoutException ignored) {
				// All we do is that we did read nothing.
				this.reader = null;
				this.logger.fine("SocketTimeoutException");
				return false;
			}
			catch (SocketException ex) {
				// Only report if the socket was not closed on purpose.
				if (this.socket != null) {
					ex.printStackTrace();
				}
				return false;
			}
			this.position = System.currentTimeMillis();
			if (this.follow) {
				this.objectInput = new ObjectInputStream(new ByteArrayInputStream(this.packet.getData(), 0, this.packet.getLength()));
				this.objectInput.setObjectInputFilter(LogEventDeserializer.EVENT_CLASSES);
			}
			else {
				final String tmp = new String(this.packet.getData(), 0, this.packet.getLength(), this.host);
				if (this.logger.isLoggable(Level.FINE)) {
					this.logger.fine("Received line:" + tmp);
				}
				this.reader = new BufferedReader(new StringReader(tmp));
			}
			return true;
		}
	}
	
	@Override
	public final void setFollow(final boolean follow) {
		try {
			if (this.socket != null) {
				final int timeout = follow ? 50 : 0;
				if (this.logger.isLoggable(Level.FINE)) {
					this.logger.fine("timeout=" + timeout);
				}
				this.socket.setSoTimeout(timeout);
			}
		}
		catch (SocketException ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	public final InetAddress getAddress() {
		return this.remoteAddress;
	}
    
	@Override
	public final int getPort() {
		return this.remotePort;
	}
	
}
