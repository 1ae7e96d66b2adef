package unnamed;

/**
 * Simple thread invoked by the {@link TcpSocketManager} to accept emitter
 * connections in a separate thread.
 */
final class AcceptThread extends Thread {
	
	/**
	 * Socket manager accepting the connections.
	 */
	private TcpSocketManager owner;
	
	/**
	 * Creates a new instance of this thread.
	 * 
	 * @param owner Socket manager accepting the connections.
	 * @param name  Thread name.
	 */
	AcceptThread(final TcpSocketManager owner, final String name) {
		
		super(name);
		this.owner = owner;
		
	}
	
	/**
	 * Thread listener entry point: continuously accepts incoming connections
	 * until the owner stops listening.
	 */
	@Override
	public final void run() {
		
		while (this.owner.acceptConnection());
		
	}
	
}
