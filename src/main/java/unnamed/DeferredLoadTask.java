package unnamed;

import javax.swing.SwingUtilities;

import com.tortaria.logmx.business.LogEntry;

/**
 * Internal task to manage the deferred loading of a file.
 */
final class DeferredLoadTask implements Runnable {

    /** The caller of the class (the outer class) */
    final Application owner;

    /** The entry to load */
    final LogEntry file;

	final ColumnKey settings;

    /** Indexes passed to the load */
    final int[] indexes;

    /** Append switch */
    final boolean append;

    /** Keep-current switch */
    final boolean keepCurrent;

    /**
     * MAIN - Default constructor
     */
    DeferredLoadTask(final Application fc, final LogEntry file,
						final ColumnKey fileInfo, final int[] indexes,
                        final boolean append, final boolean keepCurrent) {
        this.owner = fc;
        this.file = file;
        this.settings = fileInfo;
        this.indexes = indexes;
        this.append = append;
        this.keepCurrent = keepCurrent;
    }

    /**
     * From java.lang.Runnable:<br>
     * Schedules the delayed load in the event dispatch thread.
     */
    public final void run() {
        SwingUtilities.invokeLater(new DelayedLoadTask(this));
    }
}
