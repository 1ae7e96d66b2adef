package unnamed;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.business.ParsedEntry;
import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.log.AppLogger;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;

/**
 * {@link LogReader} reading log events/lines from one or more TCP sockets.
 */
public final class TcpSocketManager extends LogReader {
	
	/**
	 * Server socket used to listen to TCP connections.
	 */
	private ServerSocket serverSocket = null;
	
	/**
	 * Queue where the connection receiver threads put incoming messages.
	 */
	private final BlockingQueue<PeerInfo> queue;
	
	/**
	 * List of connections set up so far (i.e. one connection per receiver
	 * thread). Connections are removed from this list as soon as they are
	 * closed.
	 * 
	 * @see #removeConnection(TcpConnection)
	 */
	private final List<TcpConnection> connections = new ArrayList<>();
	
	/**
	 * Are reads blocking (i.e. waiting for the next queued entry)?
	 */
	private boolean blocking = false;
	
	/**
	 * Remote address of the caller who sent last log entry (blocking mode).
	 */
	private InetAddress remoteAddress = null;
	
	/**
	 * Remote port number (of the sender who sent last log entry, blocking mode).
	 */
	private int remotePort = -1;
	
	/**
	 * Lock used to provide synchronized access to the connection list ({@link #connections}).
	 */
	private final Object lock = new Object();
	
	/**
	 * Logger used to build a log trace and provide logging from this component.
	 */
	private final AppLogger logger;
	
	/**
	 * Creates a new instance of this log reader.
	 * 
	 * @param localPort        Port number where socket connections are listened
	 *                         to.
	 * @param charset          Name of the character set used to decode messages
	 *                         (read line by line).
	 * @param follow           Flag passed to the parent reader; when set,
	 *                         entries are received as serialized objects
	 *                         instead of text lines.
	 * 
	 * @throws IOException Thrown in case the specified port number is not valid
	 *                     (already used, ...).
	 */
	public TcpSocketManager(final int localPort, final String charset, final boolean follow) throws IOException, SocketException {
		super(localPort, charset, follow);
		this.serverSocket = new ServerSocket(this.port);
		this.serverSocket.setReceiveBufferSize(AppConfig.socketManagerBufSize);
		this.queue = new LinkedBlockingQueue<>(AppConfig.socketManagerQueueSize);
		this.logger = AppLogger.getLogger("SocketManager.TCP:" + localPort);
		(new AcceptThread(this, "LogMX_TCP:" + this.port + "-SocketInit")).start();
	}
	
	/**
	 * Takes the next entry in queue.<br>
	 * The returned object is either a {@link ParsedEntry} or a {@link String}
	 * describing the contents of a log entry.
	 * 
	 * @return Next entry, or <code>null</code> if queue is empty (when not in
	 *         {@link #blocking blocking mode}) or if the wait was interrupted.
	 * 
	 * @throws IOException Thrown in case of read resources generate an I/O error.
	 */
	private synchronized Object takeEntry() throws IOException {
		if (this.blocking) {
			try {
				final PeerInfo item = this.queue.take();
				this.remoteAddress = item.address;
				this.remotePort = item.port;
				return item.source;
			}
			catch (InterruptedException ex) {
				ex.printStackTrace();
				return null;
			}
		}
		final PeerInfo item = this.queue.poll();
		return (item == null) ? null : item.source;
	}
	
	@Override
	public final synchronized String readLine() throws IOException {
		return (String)this.takeEntry();
	}
	
	@Override
	public final synchronized ParsedEntry readEntry() throws IOException {
		return (ParsedEntry)this.takeEntry();
	}
	
	/**
	 * Invoked by wrapping {@link AcceptThread} to wait for the next incoming
	 * connection.
	 * 
	 * @return <code>true</code> when the listener must issue a new call, <code>false</code>
	 *         otherwise.
	 */
	final boolean acceptConnection() {
		if ((this.serverSocket == null) || this.serverSocket.isClosed()) {
			this.serverSocket = null;
			return false;
		}
		try {
			this.logger.info("Waiting for new incoming connection...");
			final Socket pending = this.serverSocket.accept();
			final InetAddress remoteAddr = pending.getInetAddress();
			final int remotePort = pending.getPort();
			if (this.logger.isLoggable(Level.INFO)) {
				this.logger.info("New TCP socket connected: " + remoteAddr + ":" + remotePort);
			}
			pending.setSoTimeout(0);
			
			/* Create new local connection instance. */
			final TcpConnection created = new TcpConnection(pending, this.queue, this, this.port, remotePort, remoteAddr);
			/* Synchronize by the lock to detect and prevent connection modifications during iteration. */
			synchronized (this.lock) {
				this.connections.add(created);
			}
			created.start();
		}
		catch (Exception ex) {
			if (this.serverSocket != null) {
				ex.printStackTrace();
				this.logger.warning("Unable to listen to port " + this.port + ": " + AppUtils.describeException(ex));
			}
		}
		return (this.serverSocket != null);
	}
	
	@Override
	public final void close() {
		try {
			if (this.serverSocket != null) {
				final ServerSocket copy = this.serverSocket;
				this.serverSocket = null;
				copy.close();
			}
			/* Synchronize this part of code because connection threads may be removing
			 * themselves from the list while we're trying to close them. */
			synchronized (this.lock) {
				for (TcpConnection cur: this.connections) {
					cur.closeSocket();
				}
				this.queue.clear();
				this.connections.clear();
			}
		}
		catch (IOException ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	public final void setFollow(final boolean follow) {
		this.blocking = !follow;
		if (this.logger.isLoggable(Level.FINE)) {
			this.logger.fine("blockingRead: " + this.blocking);
		}
	}
	
	/**
	 * Gets the number of open TCP connections (received from connected clients).
	 * 
	 * @return Number of registered connections at this time.
	 */
	public final int getConnectionCount() {
		synchronized (this.lock) {
			return this.connections.size();
		}
	}
	
	/**
	 * Must be invoked by closed {@link TcpConnection} instances in order to
	 * notify this manager that a specific local connection has been closed
	 * (i.e. we must remove it from current list at this time).
	 * 
	 * @param closed Connection to remove.
	 */
	final void removeConnection(final TcpConnection closed) {
		synchronized (this.lock) {
			this.connections.remove(closed);
		}
	}
	
	/**
	 * Gets the list of declared {@link TcpConnection connections}.
	 * 
	 * @return Current connection list (new list instance).
	 */
	public final List<TcpConnection> getConnections() {
		synchronized (this.lock) {
			return new ArrayList<>(this.connections);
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
