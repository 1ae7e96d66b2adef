/*
 * Background thread that shows in the panel, about every 600 ms, how long ago the last refresh
 * was. touch records the refresh time, pause and unpause suspend and resume the loop through a
 * shared lock, and stopThread ends it.
 */
package unnamed;

import com.tortaria.logmx.util.AppUtils;

/**
 * Management of the 'last reload' chronometer
 * 
 */
public final class AutoRefreshThread extends Thread {
    private volatile boolean paused = false;
    volatile boolean stopRequested = false;
    /**
     * Stays -1 until touch is first called.
     */
    private long lastRefreshTime = -1;
    private final Object lock = new Object();
    private AutoRefreshPanel panel;
    
    public AutoRefreshThread(final AutoRefreshPanel panel) {
        super("LogMX_AutoRefreshChrono");
        this.panel = panel;
    }

    @Override
    public final void run() {
        long timeRef;
        while (true) {
            // Milliseconds elapsed since touch: an entry touched 2500 ms earlier gives 2500, which
            // AppUtils.formatDuration then formats.
            timeRef = System.currentTimeMillis() - lastRefreshTime;
            panel.setDetail(AppUtils.formatDuration(timeRef));
            try {
                sleep(600);
            } catch (final InterruptedException e) {
                e.printStackTrace();
            }

            // Stop is checked only after the sleep, so the thread can take up to about 600 ms to
            // end.
            if (stopRequested)
                break;
            if (paused) {
                synchronized (lock) {
                    try {
                        // The flag is checked again in a loop under the lock, so a wake-up while
                        // still paused waits again.
                        while (paused)
                            lock.wait();
                    } catch (final InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public final void pause() {
        paused = true;
    }

    public final void unpause() {
        synchronized (lock) {
            if (paused) {
                paused = false;
                lock.notifyAll();
            }
        }
    }

    /** Sets the stop request of the given thread; a paused thread is woken so that it ends. */
    public static void stopThread(final AutoRefreshThread thread, final boolean stop) {
        // Unpausing wakes a waiting thread. The thread still shows the time and sleeps once more
        // before the stop check ends the loop.
        thread.stopRequested = stop;
        thread.unpause();
    }

    public final void touch() {
        lastRefreshTime = System.currentTimeMillis();
    }
}
