package unnamed;

import java.util.Iterator;
import java.util.List;

/**
 * Thread in charge of loading Workspace elements and ensuring no two files are
 * being opened at the same time.
 * 
 */
final class WorkspaceElementLoaderThread extends Thread {

    /** The elements to load. */
    private List elements;

    /** The wait / notify lock objects. */
    private Object lock;

    /** The underlying dialog. */
    private WorkspaceDialog dialog;

    /**
     * Constructor.
     * 
     * @param dialog
     *            The underlying dialog.
     * @param name
     *            The thread name.
     * @param logs
     *            The elements to load.
     * @param lock
     *            The wait / notify lock objects
     */
    WorkspaceElementLoaderThread(WorkspaceDialog dialog, String name,
            List logs, Object lock) {
        super(name);
        this.dialog = dialog;
        this.elements = logs;
        this.lock = lock;
    }

    // see Runnable#run
    public final void run() {
        Iterator it = elements.iterator();
        while (it.hasNext()) {
            FilterSource bm = (FilterSource) it.next();
            List lst = bm.listEntries(dialog.owner, false);
            if (lst.isEmpty()) {
                continue; // nothing opens (e.g. a folder that can't be read), so nothing would notify the lock
            }

            // open under the lock, then wait on it before loading the next element
            synchronized (lock) {
                dialog.owner.openFiles(lst, lock);
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
