package unnamed;

import java.io.IOException;

/**
 * Thread class that continuously reads messages from a TCP socket. Messages
 * are then passed to the parent TCP socket manager through its {@link
 * TcpSocketManager#queue queue of incoming messages}.
 * 
 * @see TcpConnection#readMessage()
 */
final class ConnectionReader extends Thread {
	
	/**
	 * Wrapping TCP connection.
	 */
	private TcpConnection connection;
	
	/**
	 * Creates a new instance of this thread.
	 * 
	 * @param owner      Owner TCP connection (: reading source).
	 * @param threadName Thread name.
	 */
	ConnectionReader(final TcpConnection owner, final String threadName) {
		super(threadName);
		this.connection = owner;
	}
    
    /**
     * The main thread execution method: delegates to {@link
     * TcpConnection#readMessage()} to receive incoming messages, until we get
     * repeated communication failures or the owner {@link unnamed.TcpConnection#socket socket} is
     * closed by someone.
     */
	@Override
	public final void run() {
		
		Object obj = null;
		int wait = 1000;
		while (this.connection.socket != null) {
			try {
				if ((obj = this.connection.readMessage()) != null) {
					this.connection.queue.put(new PeerInfo(obj, this.connection.remoteAddress, this.connection.remotePort));
				}
			}
			catch (IOException ex) {
				ex.printStackTrace();
				if (wait > 10000) {
					// Give up after repeated failures and stop task...
					break;
				}
				// Exponential back-off delay before retrying.
				try {
					sleep(wait);
				}
				catch (InterruptedException iex) {
					break;
				}
				wait <<= 1;
			}
			catch (InterruptedException ex) {
				/* Handle notification that thread has been interrupted. */
				ex.printStackTrace();
				break;
			}
		}
		/* If we go out of the previous loop, we're about to stop this receiver. */
		this.connection.logger.info("Thread task terminated");
		TcpConnection.closeQuietly(this.connection.socket);
		this.connection.socket = null;
		this.connection.owner.removeConnection(this.connection);
	}
	
}
