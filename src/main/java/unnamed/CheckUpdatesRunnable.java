/*
 * Starts a named NewVersionCheckerThread so the update check runs off the Swing event thread.
 */
package unnamed;

final class CheckUpdatesRunnable implements Runnable {
    CheckUpdatesRunnable(CheckUpdatesAction checkUpdatesAction) {}

    @Override
    public final void run() {
	new NewVersionCheckerThread(this, "LogMX_NewVersionChecker").start();
    }
}
