/*
 * Runs an endless loop that drives the blinking of externally modified tabs. Every 800 ms it flips
 * the bar's blinkOn flag and repaints. When the bar's modifiedIds set is empty, it first waits on
 * the shared FileTabBar.blinkLock until markModified notifies it.
 */
package unnamed;

/**
 * Thread making the tabs of externally modified files blink.
 * This thread suspends if there are no modified tabs; it is woken up
 * when a tab gets marked as modified.
 */
final class RefreshThread extends Thread {
    
    private FileTabBar tabBar;
    
    RefreshThread(FileTabBar tabBar, String threadName) {
        super(threadName);
        this.tabBar = tabBar;
    }
    
    public final void run() {
        
        while (true) {
            
            /* 1. Sleep between two blink steps */
            final long timeToSleep = 800;
            try {
                // An interruption is only printed, and the loop carries on.
                sleep(timeToSleep);
            }
            catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            
            /* 2. If no tab is marked as modified, suspend the thread */
            if (tabBar.modifiedIds.isEmpty()) {
                try {
                    synchronized (FileTabBar.blinkLock) {
						// After waking, the loop still flips blinkOn once and repaints before its
						// next sleep.
						if (tabBar.modifiedIds.isEmpty()) {
							FileTabBar.blinkLock.wait();
						}
					}
                }
                catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }

            /* 3. Switch the boolean status */
            tabBar.blinkOn = !tabBar.blinkOn;
            tabBar.repaint();
        }
    }
}
