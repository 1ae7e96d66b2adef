package unnamed;

import com.tortaria.logmx.util.log.AppLogger;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.concurrent.BlockingQueue;
import java.util.logging.Level;

/**
 * An instance of this class handles a single TCP connection {@link
 * #socket opened} with a remote log emitter. It runs in its own thread
 * (implemented by wrapping {@link ConnectionReader}) to be entirely separate
 * from other connections.<br>
 * When the socket manager is closed, it closes the socket of this instance
 * (see {@link #closeSocket()}), which stops its receiver thread.
 */
public final class TcpConnection {

	// --------------------------------------------------------------------------
	//   FIELDS
	// --------------------------------------------------------------------------
	
	/**
	 * Protected link to the actual TCP socket opened by this connection to
	 * stream log events.
	 */
	volatile Socket socket = null;
    
    /**
     * Queue where received entries are put.
     */
	final BlockingQueue<PeerInfo> queue;
    
    /**
     * Reference to containing TCP socket manager (i.e. the object that created
     * this instance).
     */
	final TcpSocketManager owner;
	
    /**
     * Link to the receiver thread.
     */
	private final Thread readerThread;
    
    /**
     * Are entries received as serialized objects (otherwise as text lines)?<br>
     * Taken from the owner socket manager.
     */
	private final boolean blocking;
    
    /**
     * Internet address of the remote log emitter.
     */
	final InetAddress remoteAddress;
    
    /**
     * Remote port number, used by the log emitter to connect to this connection
     * owner.
     */
	final int remotePort;
    
    /**
     * Reader invoked to read incoming log events in text format.
     */
	private BufferedReader reader = null;
    
    /**
     * Object stream used to read incoming log events in binary format.
     */
	private ObjectInputStream objectInput = null;
    
    /**
     * Timestamp at which this connection was created.
     * 
     * @see #getLastActivity()
     */
	private long lastActivity = 0;
    
    /**
     * Logger used to build a log trace and provide logging from this component.
     */
	final AppLogger logger;
	
    // --------------------------------------------------------------------------
    //   CONSTRUCTOR
    // --------------------------------------------------------------------------
	
    /**
     * Creates a new instance of this connection.
     * 
     * @param socketSource Source socket used to receive data from (will be
     *                     {@link #socket internally reused}.
     * @param queue        Queue where we add received entries.
     * @param owner        Reference to containing socket manager.
     * @param localPort    Local listening port (of the TCP socket manager).
     * @param remotePort   Remote port number, used by the log emitter.
     * @param remoteAddr   Internet address of the remote log emitter.
     * 
     * @throws IOException Thrown in case resources required to receive log
     *                     events generate an I/O error.
     */
	public TcpConnection(final Socket socketSource, final BlockingQueue<PeerInfo> queue, final TcpSocketManager owner, final int localPort, final int remotePort, final InetAddress remoteAddr) throws IOException {
        // Fields initialization
		this.socket = socketSource;
		this.queue = queue;
		this.owner = owner;
		this.remotePort = remotePort;
		this.remoteAddress = remoteAddr;
		this.blocking = this.owner.follow;
        this.lastActivity = System.currentTimeMillis();
		
		final String threadName = "TCP:" + localPort + "<-" + remotePort;
		this.logger = AppLogger.getLogger("SocketManager." + threadName);
		
		if (this.blocking) {
			this.objectInput = new ObjectInputStream(new BufferedInputStream(this.socket.getInputStream()));
			this.objectInput.setObjectInputFilter(LogEventDeserializer.EVENT_CLASSES);
		}
		else {
			this.reader = new BufferedReader(new InputStreamReader(this.socket.getInputStream(), this.owner.host));
		}
		this.readerThread = new ConnectionReader(this, "LogMX_" + threadName);
	}
    
    /**
     * Starts the internal receiver thread.
     */
	final void start() {
		this.readerThread.start();
	}
    
    // --------------------------------------------------------------------------
    //   ACTIONS
    // --------------------------------------------------------------------------
	
	/**
	 * Closes the connection socket (if opened), which makes the receiver
	 * thread stop.
	 * 
	 * @see #socket
	 */
	final void closeSocket() {
		final Socket sock = this.socket;
		this.socket = null;
		TcpConnection.closeQuietly(sock);
	}
	
	/**
	 * Reads the next event from the opened socket.
	 * 
	 * @return Last log entry received (format depends on current connection
	 *         mode).
	 *         
	 * @throws IOException Thrown if we cannot access the received message.
	 */
	final Object readMessage() throws IOException {
		
		final Socket sock = this.socket;
		if (sock == null) {
			return null;
		}
		if (this.logger.isLoggable(Level.FINE)) {
			this.logger.fine("Reading... (timeout=" + sock.getSoTimeout() + ")");
		}
		Object item = null;
        
		if (this.blocking) {
            // Serialized object mode.
			if (this.objectInput == null) {
				return null;
			}
			try {
				item = this.objectInput.readObject();
				if (this.logger.isLoggable(Level.FINE)) {
					this.logger.fine("Read [" + item + ']' + ((item == null) ? "" : 
							" (" + item.getClass() + ')'));
				}
				if (item == null) {
					// Close current socket...
					TcpConnection.closeQuietly(this.socket);
					this.socket = null;
					return null;
				}
			}
			catch (SocketTimeoutException ignored) {
				item = null;
				this.logger.info("SocketTimeoutException");
			}
			catch (EOFException ex) {
				this.logger.info("EOFException");
				throw ex;
			}
			catch (ClassNotFoundException ex) {
				LogEventDeserializer.reportMissingClass(ex);
			}
			catch (NoClassDefFoundError ex) {
				LogEventDeserializer.reportMissingClass(ex);
			}
			item = LogEventDeserializer.toParsedEntry(item);
		} 
		else {
            // Text line mode.
			if (this.reader == null) {
				return null;
			}
			try {
				item = this.reader.readLine();
				if (item == null) {
					// Close current socket...
					TcpConnection.closeQuietly(this.socket);
					this.socket = null;
					return null;
				}
			}
			catch (SocketTimeoutException ignored) {
                // Nothing read: the item is still null at this time.
				if (this.logger.isLoggable(Level.FINE)) {
					this.logger.fine("No data read within allowed timeframe (read time-out)");
				}
			}
			catch (SocketException ex) {
				// Only report and close if the socket was not closed on purpose.
				if (this.socket != null) {
					System.err.println("SocketException: " + ex.getMessage());
					TcpConnection.closeQuietly(this.socket);
					this.socket = null;
				}
				return null;
			}
			if (this.logger.isLoggable(Level.FINE)) {
				this.logger.fine("Received line:" + item);
			}
		}
        
        // If we actually read something, update the timestamp of last activity.
		if (item != null) {
			this.owner.position = System.currentTimeMillis();
		}
		return item;
	}
	
	/**
	 * Closes a socket (even if <code>null</code>).
	 * 
	 * @param socket Socket to close.
	 */
	static final void closeQuietly(final Socket socket) {
		try {
			if (socket != null) {
				socket.close();
			}
		}
		catch (IOException ignored) {
		}
	}
    
    // --------------------------------------------------------------------------
    //   GETTERS
    // --------------------------------------------------------------------------
	
    /**
     * Gets the timestamp at which this connection was created.
     * 
     * @return Creation time.
     */
	public final long getLastActivity() {
		return this.lastActivity;
	}
	
	/**
	 * Gets the internet address of the current remote log emitter.
	 * 
	 * @return e.g. 127.0.0.1
	 */
	public final InetAddress getRemoteAddress() {
		return this.remoteAddress;
	}
	
	/**
	 * Gets the remote port associated with this TCP socket.
	 * 
	 * @return Port number.
	 */
	public final int getRemotePort() {
		return this.remotePort;
	}
	
}
