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

            dialog.owner.openFiles(lst, lock);

            // wait on the lock before loading the next element
            synchronized (lock) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
