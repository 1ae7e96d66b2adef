package unnamed;

/**
 * Watches the source of a tab (a file or a directory) and tells its listener about changes.
 */
public interface Notifier {

	/** Starts watching. */
	void start();

	/** Stops watching. */
	void stop();

	/** Stops watching for good and forgets the listeners. */
	void dispose();

	/** Attaches the listener told about changes while no other listener is set. */
	void attach(Listener listener);

	/** Sets the listener told about changes instead of the attached one ({@code null} restores it). */
	void setListener(Listener listener);

	/** Returns the listener told about changes. */
	Listener getListener();

	/** Turns on/off the watching asked for by the auto-refresh of the tab. */
	void setActive(boolean active);

	/** Returns whether the auto-refresh of the tab asked for the watching. */
	boolean isMonitored();
}
