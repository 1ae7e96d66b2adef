/*
 * Bundles the stop flag and the keep-alive thread for one FTPFileManager. The thread is created
 * here but not started, and it polls stopRequested on this object to know when to quit.
 */
package com.tortaria.logmx.mgr.managers;

final class ConnectionWatchdog
{
    Thread keepAliveThread;
    boolean stopRequested;
    final FTPFileManager manager;
    
    public ConnectionWatchdog(final FTPFileManager manager) {
        this.keepAliveThread = null;
        this.stopRequested = false;
        this.manager = manager;
        this.keepAliveThread = new FTPKeepAliveThread(this, "LogMX_FTPKeepAlive-" + manager.fileName, manager);
    }

    static void start(final ConnectionWatchdog watchdog) {
        watchdog.keepAliveThread.setDaemon(true);
        watchdog.keepAliveThread.start();
    }

    static void stop(final ConnectionWatchdog watchdog) {
        watchdog.stopRequested = true;
        watchdog.keepAliveThread.interrupt();
    }
}
