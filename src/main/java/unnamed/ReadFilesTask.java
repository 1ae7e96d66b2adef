package unnamed;

import java.util.Iterator;
import java.util.List;

import com.tortaria.logmx.LogMXMain;
import com.tortaria.logmx.util.DialogUtils;

/**
 * Reads the given files one after another.
 *
 */
final class ReadFilesTask implements Runnable {

    /**
     * The selected files to be read
     */
    private List files;

    /**
     * The instance of the main frame
     */
    private MainWindow main;

    /**
     * MAIN - Constructor of the class
     *
     * @param owner the instance of the main frame
     * @param files the batch of file to be loaded
     */
    ReadFilesTask(final MainWindow owner, final List files) {
        this.main = owner;
        this.files = files;
    }

    /**
     * Loads the selected files, waiting for each load to finish.
     */
    public final void run() {
        final boolean console = LogMXMain.getInstance().isConsoleMode();

		final List sources = this.files;

        for (final Iterator it = sources.iterator(); it.hasNext();) {
            final MergeSettings ms = (MergeSettings) it.next();
            final String url = ms.urlPattern;
            if (url != null) {
                if (console) {
                    DialogUtils.showInfo(new StringBuilder()
						.append("Reading file \"").append(url).append("\"...").toString(), null);
                }

                // The load is started under the lock, so its end can't notify before the wait
                synchronized (MainWindow.sharedLock) {
                    this.main.loadFile(url, true, null, ms, null);
                    try {
						MainWindow.sharedLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
