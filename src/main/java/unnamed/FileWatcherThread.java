/*
 * Polls a FileWatcher on its own thread until its manager is null or stop is requested, calling
 * checkFile each round only when monitoring is on globally or for this watcher.
 */
package unnamed;

import com.tortaria.logmx.AppConfig;

/** Stand-alone thread that periodically checks the file of a <code>FileWatcher</code> */
final class FileWatcherThread extends Thread {

    private FileWatcher owner = null;
    
    FileWatcherThread(final FileWatcher owner, final String name) {
        super(name);
        this.owner = owner;
    }
    
    @Override
    public final void run() {

        while (true) {

            synchronized (owner.lock) {

                if (owner.logFileManager == null || owner.stopped) { // No manager or stopped explicitly
                    return;
                }

                if (AppConfig.fileMonitoring || owner.isMonitored()) {
                    try {
                        owner.checkFile();
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Sleeping after the synchronized block leaves the owner's lock free between checks;
            // an interrupt only ends the wait early and the loop goes on.
            try { // Wait for next scan
                sleep(owner.refreshDelay);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
