/*
 * Runs a DirectoryWatcher's scans on its own thread: each pass calls scanDirectory, then sleeps
 * for the owner's poll delay, until the owner's stopped flag is set.
 */
package unnamed;

/** Stand-alone thread that periodically scans a <code>RemoteDirectoryManager</code> */
final class DirectoryPollThread extends Thread {

    private DirectoryWatcher owner = null;
    
    DirectoryPollThread(final DirectoryWatcher owner, final String name) {
        super(name);
        this.owner = owner;
    }
    
    @Override
    public final void run() {

        Exception exception = null;

        while (!owner.stopped) {

            try {
                owner.scanDirectory();
                // Reached only when the scan succeeds, so listeners stay silent until one full
                // scan has recorded the existing files.
                owner.initialScan = false;
            } catch (final Exception e) {
                exception = e;
                exception.printStackTrace();
            }

            try {
                sleep(owner.pollDelay);
            } catch (final InterruptedException e) {
                exception = e;
                exception.printStackTrace();
            }
        }

        owner.manager = null; // Discard manager
    }
}
