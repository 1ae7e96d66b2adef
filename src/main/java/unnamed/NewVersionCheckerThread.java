/*
 * Runs CommandLine.checkForUpdate(true) on its own named thread so the check does not block the
 * Swing event thread.
 */
package unnamed;

import com.tortaria.logmx.CommandLine;

final class NewVersionCheckerThread extends Thread {
    NewVersionCheckerThread(CheckUpdatesRunnable checkUpdatesRunnable, String name) {
        super(name);
    }

    @Override
    public final void run() {
        CommandLine.checkForUpdate(true);
    }
}
