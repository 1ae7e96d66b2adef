package unnamed;

import java.net.InetAddress;

/**
 * Source of a received event, with its remote address and port.
 */
public final class PeerInfo {

	/** The source that sent the event */
	public Object source = null;

	/** Remote address that sent this event. */
	public InetAddress address = null;

	/** Remote port that sent this event. */
	public int port = -1;

	public PeerInfo(Object source, InetAddress address, int port) {
		this.source = source;
		this.address = address;
		this.port = port;
	}
}
