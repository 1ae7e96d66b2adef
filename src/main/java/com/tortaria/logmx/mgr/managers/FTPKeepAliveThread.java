/*
 * Keeps an FTP session open by sending a NOOP on the manager's main client, and on the statistics
 * client when one exists, roughly every 20 seconds until the watchdog's stopRequested flag is set.
 * Each round holds the manager's READ_MUTEX, so a NOOP never interleaves with a read on the same
 * connection. A closed connection ends the thread; any other error is printed and the loop carries
 * on.
 */
package com.tortaria.logmx.mgr.managers;

import org.apache.commons.net.ftp.FTPConnectionClosedException;

final class FTPKeepAliveThread extends Thread
{
    private ConnectionWatchdog owner;
    
    FTPKeepAliveThread(final ConnectionWatchdog owner, final String fileName, final FTPFileManager manager) {
        super(fileName);
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        while (!owner.stopRequested) {
            synchronized (owner.manager.READ_MUTEX) {
                try {
                    owner.manager.client.sendNoOp();
                    if (owner.manager.statsClient != null) {
                        owner.manager.statsClient.sendNoOp();
                    }
                }
                catch (FTPConnectionClosedException ex2) {
                    return;
                }
                catch (Exception ex) {
                    System.err.println("Warning: error in Keep-alive thread: " + ex);
                }
            }
            try {
                // The sleep happens outside the mutex, so reads are only blocked for the NOOP
                // itself.
                sleep(20000L);
            }
            catch (Exception ex3) {}
        }
    }
}
