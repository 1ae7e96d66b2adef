/*
 * Tears down an FTPFileManager's transfer on a separate thread named after the file. It flags the
 * data handler to stop, marks the manager busy and aborts the running command, then closes the
 * line reader, and finally disconnects both the main and the statistics client. The stop flag is
 * raised before the abort, so the handler sees the request as the transfer is cut.
 */
package com.tortaria.logmx.mgr.managers;

import java.io.IOException;

final class ClosingThread extends Thread
{
    private FTPFileManager manager;
    
    ClosingThread(final FTPFileManager manager, final String fileName) {
        super(fileName);
        this.manager = manager;
    }
    
    @Override
    public final void run() {
        if (this.manager.client != null) {
            if (this.manager.handler != null) {
                this.manager.handler.stopRequested = true;
            }
            try {
                this.manager.busy = true;
                this.manager.client.abort();
            }
            catch (Exception ex) {}
        }
        if (this.manager.lineReader != null) {
            try {
                this.manager.lineReader.close();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            // Cleared so later code sees no open reader and does not close it a second time.
            this.manager.lineReader = null;
        }
        this.manager.disconnectQuietly(this.manager.client);
        this.manager.disconnectQuietly(this.manager.statsClient);
    }
}
