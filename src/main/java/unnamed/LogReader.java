package unnamed;

import com.tortaria.logmx.business.ParsedEntry;

import java.io.IOException;
import java.net.InetAddress;

/**
 * To read "logs as they come", from whatever low-level source was specified.
 */
public abstract class LogReader {

    /** The port logs are sent to */
    protected final int port;
    /** The interface to listen to logs on */
    protected final String host;
    /** Is this listener active ? */
    protected final boolean follow;

    /** Current position */
    protected long position = -1;

    // --- CONSTRUCTORS ---

    /**
     * Creates a new reader of logs.
     * 
     * @param port The port to listen to.
     * @param host The host interfaces to listen.
     * @param follow <code>true</code> to receive messages, <code>false</code> to pause the listener.
     */
    public LogReader(int port, String host, boolean follow) {
        this.port = port;
        this.host = host;
        this.follow = follow;
    }

    // --- INTERFACE ---

    /**
     * Reads a raw line.
     * 
     * @return The String read.
     */
    public abstract String readLine() throws IOException;

    /**
     * Reads an entry.
     * 
     * @return The entry read.
     */
    public abstract ParsedEntry readEntry() throws IOException;

    /**
     * Releases resources used by this reader.
     */
    public abstract void close();

    /**
     * @return Current position.
     */
    public final long getPosition() {
        return position;
    }

    /**
     * To start/stop listening.
     * 
     * @param follow <code>true</code> to receive messages, <code>false</code> to pause the listener.
     */
    public abstract void setFollow(boolean follow);

    /**
     * @return The adress of this listener.
     */
    public abstract InetAddress getAddress();

    /**
     * @return The port of this listener.
     */
    public abstract int getPort();
}
